/*
 * Overlay View for drawing new page markups and editing selected ones. DRAW_STATUS 1 builds an
 * annotation of annotationType from one gesture; 0 edits SelectedAnnotList entries or runs a lasso
 * selection. onTouchEvent routes each event to a per-type creation or edit handler. Those handlers
 * update shared state (rect_draw, selectedLine, freeHandPointList, STA_EDIT, prevX/prevY) and call
 * invalidate, and onDraw then renders previews and handles from the same state. Gestures work in
 * screen pixels at the TileView scale, and commits divide by that scale before calling the
 * activity's addAnnotation or editAnnotation. beforeConfigChange must run before
 * updateDataOnConfigChange so selected geometry is rescaled once each way.
 */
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

import android.util.Log;
import com.mivavik.tileviewer.Viewer.annot.FreeHandUtil;
import com.mivavik.tileviewer.Viewer.annot.HyperLinkRectangle;
import com.mivavik.tileviewer.Viewer.annot.LineDrawUtil;
import com.mivavik.tileviewer.Viewer.annot.calibration.MeasurementEllipseRect;
import android.graphics.DashPathEffect;
import com.mivavik.businessobject.models.PhotoAnnot;
import com.mivavik.businessobject.models.PunchAnnot;
import com.mivavik.businessobject.models.RfiAnnot;
import com.mivavik.framework.utils.Enums;
import com.mivavik.tileviewer.Viewer.annot.NoteTextUtil;
import com.mivavik.tileviewer.Viewer.annot.RectangleHighLight;
import com.mivavik.tileviewer.Viewer.annot.SelectAnnotUtil;
import com.mivavik.tileviewer.Viewer.annot.calibration.MeasurementFreehand;
import com.mivavik.tileviewer.Viewer.annot.calibration.MeasurementLine;
import com.mivavik.tileviewer.Viewer.annot.photo.PhotoDrawDetails;
import com.mivavik.tileviewer.Viewer.annot.photo.PhotoDrawUtils;
import com.mivavik.tileviewer.Viewer.annot.photo.ViewerPhotoUtils;
import com.mivavik.tileviewer.Viewer.annot.punch.PunchDrawDetails;
import com.mivavik.tileviewer.Viewer.annot.punch.PunchDrawUtils;
import com.mivavik.tileviewer.Viewer.annot.punch.ViewerPunchUtils;
import com.mivavik.tileviewer.Viewer.annot.rfi.RfiDrawDetails;
import com.mivavik.tileviewer.Viewer.annot.rfi.RfiDrawUtils;
import com.mivavik.tileviewer.Viewer.annot.rfi.ViewerRfiUtils;
import android.view.MotionEvent;
import com.mivavik.tileviewer.Viewer.annot.object.TextNoteObject;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotColor;
import com.mivavik.tileviewer.Viewer.ui.ToolBarUtility;
import android.widget.TextView;
import com.mivavik.tileviewer.Viewer.annot.hyperlink.HyperlinkUtils;
import com.mivavik.tileviewer.Viewer.annotutils.DialogUtility;
import com.mivavik.tileviewer.Viewer.ui.CalibratorDialog;
import java.util.Collections;
import java.util.Comparator;
import com.mivavik.tileviewer.Viewer.annotutils.AnnotationType;

public class DrawView extends View {

    private HyperlinkDialogUtility hyperlinkDialogUtility;
	/**
	 * Static so that the static adjustForText can reach the activity through getActivityContext.
	 * Each construction overwrites it, so it holds the context of the most recently built
	 * DrawView.
	 */
	private static Context mContext;
    /**
     * Pointer tracker for edit gestures: [0],[1] keep the touch-down point and [2],[3] the last
     * pointer position a move recorded. The edit move handlers take their deltas from [2],[3] and
     * act only when both the new x and the new y differ from the stored values.
     */
    float[] rect_draw_0 = new float[4];

	/**
	 * Annotations under edit, with rects, lines and point lists already multiplied up to screen
	 * scale. Entry 0 is what getmSelectedAnnotObject returns, and the single-annotation drawing
	 * paths and edit touch handlers act on that entry.
	 */
	public ArrayList<SelectedAnnotObject> SelectedAnnotList;



	/**
	 * Mode switch: 1 means the next gesture creates an annotation, and 0 means gestures edit the
	 * selection or draw a lasso. setAnnotationType sets it. Creation handlers drop it back to 0
	 * after a commit when the activity reports single-click mode, or always for dialog-based
	 * tools.
	 */
	public int DRAW_STATUS = 0;


    /**
     * Handle code of the current edit gesture, set on touch-down: 0 drags the body, 1 to 8 are
     * resize handles, 11 and 12 are the callout hinge and knee, and 10 means the touch began
     * outside, so release commits through editAnnotation. -999 means no gesture. Drawers treat 0
     * to 10 as a gesture in progress and read rect_draw then.
     */
    public int STA_EDIT = -999;


	/**
	 * Callback type, stored through setOnDrawCompleted and returned by getOnDrawCompleted.
	 */
	public interface OnDrawCompleted {
		void onDrawCompleted();
	}

	/**
	 * Annotation whose rect the two configuration-change methods rescale together with the
	 * selection, but only while its type is NOANNOT.
	 */
	private AnnotObject liveAnnotObjectDrawView;
	private OnDrawCompleted mOnDrawCompleted;



    /**
     * Record which of the two diagonal triangles isPointInsideRect last found the point in. The
     * line, arrow and note move handlers branch on ptIsInDown, though both branches shift by the
     * same pointer delta.
     */
    private boolean ptIsInUP = false, ptIsInDown = false;


	/**
	 * Set on touch-down by the line, arrow, calibration and freehand edit handlers. isMove drags
	 * the whole shape, isResize drags one endpoint, and both false means the touch missed the
	 * shape.
	 */
	private boolean isResize = false, isMove = false;

	/**
	 * Which line endpoint handle isControlPointsTouched matched. onTouchCallout reuses
	 * isStartPtSelected to mean that no move has happened since touch-down.
	 */
	private boolean isStartPtSelected = false, isEndPtSelected = false;

	/**
	 * Callout being drawn in creation mode: created on touch-down, moved by the drag, and set back
	 * to null on release.
	 */
	public Callout callout;
	/**
	 * Line being edited, in screen coordinates. Edit handlers move its endpoints in place and the
	 * line drawers read it every frame; it is set back to null after an outside-touch commit.
	 */
	public Line selectedLine;
	public SelectedAnnotObject mSelectedAnnotObject;
	/**
	 * Outline rectangle returned by the most recent cloud draw call.
	 */
	private float[] cloudRect;
    public ViewerConstants viewerConstants = null;
	private AnnotObject annot = null;

    /**
     * Stroke points for freehand, highlight and measurement freehand, in screen pixels. During an
     * edit it is the selected entry's own list, so moving these points moves the entry's points.
     */
    public ArrayList<PointF> freeHandPointList = new ArrayList<>();

    /**
     * Lasso points collected during multi-selection; onDrawMultiSelection draws them dashed.
     */
    public ArrayList<PointF> selectPointList = new ArrayList<>();

    /**
     * path gathers freehand stroke segments; mPath is rebuilt for each lasso.
     */
    Path path = new Path();
    Path mPath = new Path();

	/**
	 * Candidate copies of every non-system-defined annotation, taken at lasso start or in
	 * selectAll. A real annotation is picked only if its rect equals a candidate's. The candidate
	 * is removed once matched, so the same rect cannot be picked twice in one pass.
	 */
	public ArrayList<AnnotObject> tempAnnotList = new ArrayList<>();
	/**
	 * Candidate copies of the marker-layout markups (markArrayObj), used the same way as
	 * tempAnnotList.
	 */
	public ArrayList<AnnotObject> tempmarkupList = new ArrayList<>();
	/**
	 * True from setAnnotationType(MULTISELECTION) until the lasso finishes or selectAll runs.
	 * While it is true, edit-mode touches go to onTouchMultiSelection and the lasso path is drawn.
	 */
	private boolean isMultiSelection = false;

	/**
	 * Current tool or edited type. It drives the touch routing in onTouchEvent, the onDraw switch,
	 * and the checks inside each drawer.
	 */
	public int annotationType = AnnotationType.NOANNOT;

    /* Paint */
    private Paint paint_border = new Paint();

    /**
     * Fill paint. onDraw resets it and paint_border at the start of every frame, so colours
     * changed by one drawer last only until the next frame.
     */
    private Paint paint_fill = new Paint();
    private TileViewerActivity mTileViewerActivity;
    /**
     * The activity itself. It is told the release point when the edited type has no edit handler
     * of its own here.
     */
    OnSelectedAnnotMoveUp selectedAnnotMoveUpListener;
	TileView mTileView;

	/**
	 * Working rectangle {x0, y0, x1, y1} in screen pixels. Its corners may be unordered while
	 * dragging and are normalized by Rectangle.transformRectangle on commit. Commits replace it
	 * with a fresh zeroed array, which drawers read as having no live edit rectangle.
	 */
	public float[] rect_draw;
	/**
	 * Scratch Rect handed to every drawing helper.
	 */
	private Rect r;


	/**
	 * Shared magnifier that the calibration, measurement and shape-edit handlers show, move and
	 * hide.
	 */
	private Magnifier magnifier;

    /**
     * Running measurement for a freehand-length stroke: made on touch-down, passed to the preview
     * drawer, and dropped on release.
     */
    private MeasurementObject freehandLengthMO;
    /**
     * Last pointer position, used to turn successive move events into deltas. Body-drag branches
     * advance it after each step.
     */
    private float prevX;
    private float prevY;



	public interface OnSelectedAnnotMoveUp {
		void onSelectedAnnotMoveUp(float x, float y);
	}

	/**
	 * The context must be a TileViewerActivity: it is cast to one twice, once for activity access
	 * and once as the move-up listener. The activity's magnifier widget must already exist,
	 * because its magnifier is fetched here.
	 */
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
		// The rectangle is normalized first so that left < right and top < bottom before any
		// height comparison.
		float rect[] = Rectangle.transformRectangle(originalRectot);
		RectF rectF = Utils.rectFromFloat(rect);
		// Smallest height that holds the text with this paint at the rect's width.
		float textHeight = Utils.getMinHeight(mTextPaint, rectF, text);
		float padd = Utils.getBorder_diff();
		// Lowest bottom edge allowed: the scaled page height minus the border padding. padd itself
		// is the highest top edge allowed.
		float bottomPadd = ((TileViewerActivity)getActivityContext()).getTileView().getBaseHeight() * scale
				- padd;
		((TileViewerActivity)getActivityContext()).getTileView().getBaseWidth();
		Log.i("text min, text actual",
				"" + (textHeight) + ", " + rectF.height() + ", " + scale + ", " + bottomPadd);
		// Growth happens only when the text needs more room: half the shortfall goes down and half
		// goes up. Example: text 100, rect top 200 and bottom 260 (height 60). diff is 20, so
		// bottom becomes 280 and top 180 if both stay inside the page.
		if ((textHeight) > rectF.height()) {
			float diff = (textHeight - rectF.height()) / 2;
			if (rectF.bottom + diff <= bottomPadd) {
				rectF.bottom += diff;
			} else {
				// The bottom reached the page limit, so it is clamped, and diff becomes the whole
				// remaining shortfall for the top to absorb.
				rectF.bottom = bottomPadd;
				diff = textHeight - rectF.height();
			}

			// If the top cannot rise by diff, it is clamped to padd and the remainder is pushed
			// back onto the bottom, which is again capped at bottomPadd. On a page too short for
			// the text, the result stays shorter than textHeight.
			if (rectF.top - diff >= padd) {
				rectF.top -= diff;
			} else {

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
	 * Clamps a point in place so that it stays at least the border padding inside the scaled page,
	 * with one test per axis. Example: page width 1000 and padding 10: x 995 becomes 990 and x 4
	 * becomes 10.
	 */
	private void checkForPageBoundary(PointF curr) {
		float padd = Utils.getBorder_diff();
		float rightPadd = Utils.getTileViewWidthWithScale() - padd;
		float bottomPadd = Utils.getTileViewHeightWithScale() - padd;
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
		// Collects only the annotations this lasso point newly picks, so that just those are
		// appended to SelectedAnnotList at the end.
		ArrayList<AnnotObject> tempSelectedAnnotList = new ArrayList<AnnotObject>();
		for (int i = 0; i < mTileViewerActivity.arryObj.size(); i++) {
			float[] rect = mTileViewerActivity.arryObj.get(i)
					.getRect();
			// Stored rects are at base scale, so the screen point is divided by the scale before
			// the containment test. Annotations already flagged selected and calibration lines are
			// never picked here.
			if (rect[0] <= mPoint.x / mTileView.getScale()
					&& rect[2] >= mPoint.x / mTileView.getScale()
					&& rect[1] <= mPoint.y  / mTileView.getScale()
					&& rect[3] >= mPoint.y  / mTileView.getScale()
					&& mTileViewerActivity.arryObj.get(i).isSelected() == false
					&& mTileViewerActivity.arryObj.get(i).getAnnotType() != AnnotationType.CALIBRATION_LINE) {
				// A hit must also match a candidate copy by exactly equal rect values, which keeps
				// system-defined annotations out, because they have no candidate.
				for (int j = 0; j < tempAnnotList.size(); j++) {
					if (tempAnnotList.get(j).getRect()[0] == rect[0]
							&& tempAnnotList.get(j).getRect()[1] == rect[1]
							&& tempAnnotList.get(j).getRect()[2] == rect[2]
							&& tempAnnotList.get(j).getRect()[3] == rect[3]) {
						mTileViewerActivity.arryObj.get(i).setSelected(true);
						int length = mTileViewerActivity.arryObj.size();
						AnnotObject mObj = mTileViewerActivity.arryObj.get(i);
						// Moves the picked annotation to the end of arryObj. Later items shift
						// down one index, the picked one takes the last index, and the view at
						// position i in scaleLayout is removed so view positions keep matching
						// list positions.
						for (int k = i + 1; k < length; k++) {
							mTileViewerActivity.arryObj.get(k).setIndex(k-1);
						}
						mTileViewerActivity.arryObj.remove(i);
						mObj.setIndex(length-1);
						mTileViewerActivity.arryObj.add(length - 1, mObj);
						mTileViewerActivity.scaleLayout.removeViewAt(i);
                        tempAnnotList.remove(j);
                        tempSelectedAnnotList.add(mTileViewerActivity.arryObj.get(length - 1));
						// The list shifted left at i, so position i is examined again. The moved
						// item now sits at the end and is skipped there because it is already
						// flagged selected.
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
			// Marker hit box is wider than the stored rect, with each extra amount divided by the
			// scale: half the marker width on the left and top, half its height on the right and
			// bottom. Example: rect {100,100,120,130} at scale 2 accepts base x 95 to 127.5 and y
			// 95 to 137.5.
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
						// Markers live in the tile view's marker layout, so their view is removed
						// there rather than from scaleLayout.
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

		// Turns the newly picked annotations into scaled SelectedAnnotObject entries and updates
		// the activity's selection count.
		setSelectedAnnotListFromAnnotList(tempSelectedAnnotList);

	}



	/**
	 * Static accessor for the stored context; adjustForText casts its result to
	 * TileViewerActivity.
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
		// The centre is divided by the scale but the width and height are not. Example:
		// {200,200,240,260} at scale 2 gives centre (110,115), width 40 and height 60, so the
		// result is {90,85,130,145}. The photo and RFI tools call this before opening their create
		// dialogs.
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
        // Euclidean distance test. The radius is the display-converted border_diff plus the
        // platform tap area. The callout edit handler uses it for the hinge, knee and corner
        // handles.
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
		// Both flags are cleared first so that an earlier touch's endpoint choice cannot leak into
		// this result.
		boolean isTouched = false;
		isStartPtSelected = false;
		isEndPtSelected = false;
		// Calibration lines (isFilled true) place their handles 50 further out than plain lines
		// and arrows do.
		float offset = isFilled ? (Utils.getBorder_diff() + 50) : Utils.getBorder_diff();
        float[] controlPts = MathUtil.getControlPointsForLine(line,(int) offset);
		// Each handle is a square the size of the tap area around its point. Entries 0 and 1 are
		// tested as the start handle and 2 and 3 as the end handle, and the start wins when both
		// squares hold the touch.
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
		// Corner coordinates are truncated to int before the triangle tests.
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

		// Both flags are cleared so that the move handlers read only this call's outcome.
		ptIsInUP = ptIsInDown = false;
		// First triangle: top-left, bottom-right and bottom-left; a hit sets ptIsInUP.
		if (MathUtil.isPointInTriangle(point, fp1, Up2, Down2)) {
			ptIsInUP = true;
		} else {
			// Second triangle swaps the third corner for the top-right one; a hit sets ptIsInDown.
			// Missing both triangles means the point is outside.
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
		// Arrows draw when the arrow tool is current or when a multi-selection may contain arrows.
		if (annotationType == AnnotationType.ARROW
                || annotationType == AnnotationType.MULTISELECTION) {
			if (rect_draw != null) {
				// Creation preview: rect_draw runs from the start point to the current pointer,
				// and the stroke thickness is multiplied by the current scale.
				if (DRAW_STATUS == 1) {
                    Log.d("rect_draw", " " + rect_draw[0] + " " + rect_draw[1] + " " + rect_draw[2] + " " + rect_draw[3]);
					LineArrow.transformLineDraw(rect_draw, canvas, paint_border, paint_fill, viewerConstants.mThickness * mTileView.getScale(), r, mTileView.getScale(), true);
				} else if (DRAW_STATUS == 0) {
					for (int i = 0; i < SelectedAnnotList.size(); i++) {
						if (SelectedAnnotList.get(i) != null) {
							if (DRAW_STATUS == 0
									&& SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == AnnotationType.ARROW) {
								Log.v("Ondraw","Found Ondraw");
								float[] rect = new float[4];
								// In multi-selection each arrow draws from its own entry's rect
								// and line, with no fallback.
								if (annotationType == AnnotationType.MULTISELECTION) {
									LineArrow.transformLineEditDraw(mTileViewerActivity, SelectedAnnotList.get(i).getRect(),
                                            SelectedAnnotList.get(i).getLine(), canvas, paint_border, r, mTileView.getScale(), SelectedAnnotList.get(i));
								} else {
									// During a single edit gesture, the live rect_draw is used
									// unless its first value is 0, which marks a reset array; in
									// that case the stored rect is used. The line always comes
									// from entry 0.
									if (STA_EDIT >= 0 && STA_EDIT <= 10) {
										rect = rect_draw;
										if (rect[0] == 0 && rect[0] == 0
                                                && rect[0] == 0
                                                && rect[0] == 0) {
											rect = getmSelectedAnnotObject().getRect();
										}
										selectedLine = getmSelectedAnnotObject().getLine();
									}
									// With no gesture, the stored rect and line are used. STA_EDIT
									// values outside 0 to 10 and -999 leave rect all zero.
									if (STA_EDIT == -999) {
										rect = getmSelectedAnnotObject().getRect();
										selectedLine = getmSelectedAnnotObject().getLine();
									}
									// selectedLine is null after an outside-touch commit, and then
									// nothing is drawn.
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
		if (annotationType == AnnotationType.CALIBRATION_LINE
                || annotationType == AnnotationType.MULTISELECTION) {
			if (rect_draw != null) {
				if (DRAW_STATUS == 1) {
                    Log.d("rect_draw", " " + rect_draw[0] + " " + rect_draw[1] + " " + rect_draw[2] + " " + rect_draw[3]);
					// Preview is skipped while the dragged box is below the no-shape area, so a
					// tap shows nothing.
					if(checkIfNotShape(rect_draw)){
						return;
					}
					// Here the thickness is passed without multiplying by scale, unlike the other
					// line previews.
					CalibrationLine.transformCalibrationLineDraw(rect_draw, canvas, paint_border, paint_fill, viewerConstants.mThickness, r, mTileView.getScale(), null);
				} else if (DRAW_STATUS == 0) {
					for (int i = 0; i < SelectedAnnotList.size(); i++) {
						if (SelectedAnnotList.get(i) != null) {
							float[] rect = new float[4];
							// Calibration lines draw only in single edit; in multi-selection this
							// draws nothing, which matches their exclusion from lasso and
							// select-all picks.
							if (annotationType != AnnotationType.MULTISELECTION) {
								if (STA_EDIT >= 0 && STA_EDIT <= 10) {
									rect = rect_draw;
									// Only rect[0] is checked: a zero left value falls back to the
									// stored rect.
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
                                    // The edited line is written into the annotation object before
                                    // drawing, so the drawer and later commits see the same line.
                                    SelectedAnnotList.get(i).getAnnotObject().setLine(selectedLine);
									// Flags passed to the drawer: unsaved state, whether this
									// object is the activity's active calibrator (a reference
									// comparison), and whether an endpoint is being dragged.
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
		if (annotationType == AnnotationType.CALLOUT
                || annotationType == AnnotationType.MULTISELECTION) {
			// Preview draws the callout that onTouchCallout is building, if there is one.
			if (DRAW_STATUS == 1) {
				if (callout != null) {
                    CalloutUtil.draw(callout, canvas, paint_border, paint_fill, mTileView.getScale());
				}
			} else if (DRAW_STATUS == 0) {
				for (int i = 0; i < SelectedAnnotList.size(); i++) {
					if (SelectedAnnotList.get(i) != null) {
						if (SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == AnnotationType.CALLOUT) {
							// Page info for the current page supplies the original size used for
							// the edit scale.
							PageInfo pageInfo =
									mTileViewerActivity.getTileViewerUtil().getStorageFile()
                                            .getPageInfoArray()
											.get(mTileViewerActivity.getTileViewerUtil().getIndexInPageArray());
							float largestDimen = (float) Math.max(pageInfo.getOriginalWidth(),
									pageInfo.getOriginalHeight());
							// Edit scale = 8192 / page factor / largest original page side.
							// Example: a 4096 by 2048 page with factor 2 gives 8192 / 2 / 4096 =
							// 1.0.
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

		if (annotationType == AnnotationType.CIRCLE
                || annotationType == AnnotationType.MULTISELECTION) {
			if (rect_draw != null) {
				Log.v("Ondraw","Ondraw");
				// Preview ellipse from rect_draw, with stroke width scaled by the current scale.
				// Here preview and edit are two separate ifs on DRAW_STATUS.
				if (DRAW_STATUS == 1) {
                    Log.d("rect_draw", " " + rect_draw[0] + " " + rect_draw[1] + " " + rect_draw[2] + " " + rect_draw[3]);
					Circle.transformCircleDraw(rect_draw, canvas, paint_border, paint_fill, viewerConstants.mThickness * mTileView.getScale(), r, mTileView.getScale());

				}

				if(DRAW_STATUS == 0){
					for (int i = 0; i < SelectedAnnotList.size(); i++) {
						if (SelectedAnnotList.get(i) != null) {
							if (DRAW_STATUS == 0 &&
									SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == AnnotationType.CIRCLE) {
								float[] rect = new float[4];
								// Multi-selection draws each circle from its annotation object's
								// rect, not from the entry's rect.
								if (annotationType == AnnotationType.MULTISELECTION) {
									Circle.CircleSelectEditDraw(mTileViewerActivity, this, SelectedAnnotList.get(i).getAnnotObject().getRect(), canvas, paint_border, r, mTileView.getScale(), SelectedAnnotList.get(i), !SelectedAnnotList.get(i).getAnnotObject().isSaved());
								} else {
									// Single edit: the live rect_draw unless its first value is 0,
									// or the stored rect when no gesture runs. The result is drawn
									// against entry 0.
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

		if (annotationType == AnnotationType.CLOUD || annotationType == AnnotationType.MULTISELECTION) {
			if (rect_draw != null) {
				Log.v("Ondraw","Ondraw");
				if (DRAW_STATUS == 1) {
                    Log.d("rect_draw", " " + rect_draw[0] + " " + rect_draw[1] + " " + rect_draw[2] + " " + rect_draw[3]);
					// Keeps the outline returned by the cloud drawer in cloudRect.
					cloudRect = Cloud.drawCloud(rect_draw, canvas, paint_border, paint_fill, mTileView.getScale(), false);
				}
				if(DRAW_STATUS == 0){
					for (int i = 0; i < SelectedAnnotList.size(); i++) {
						if (SelectedAnnotList.get(i) != null) {
							if (DRAW_STATUS == 0 && SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == AnnotationType.CLOUD) {
								float[] rect = new float[4];
								// Multi-selection draws each entry's own rect. Single edit uses
								// the live rect_draw, falling back to the stored rect when its
								// left value is 0, or the stored rect when idle.
								if (annotationType == AnnotationType.MULTISELECTION) {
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
     * A rectangle counts as no shape when the absolute product of its width and height is at most
     * the display-converted value of 10. A perfectly horizontal or vertical drag has zero area and
     * counts as no shape. Example: a 100 px horizontal drag has height 0, area 0, and returns
     * true.
     */
    private boolean checkIfNotShape(float[] rect_draw) {
		float area = Math.abs((rect_draw[2] - rect_draw[0]) * (rect_draw[3] - rect_draw[1]));
		if(area  <= Utils.convertForDisplay(10f)){
			return true ;
		}else {
			return false ;
		}
	}


    // annotation types: 15 freehand path, 100 highlight, 919 edit mode
    private void onDrawFreeHand(Canvas canvas)
    {
        if((annotationType==AnnotationType.FREEHAND ||
                annotationType==AnnotationType.HIGHLIGHT)||annotationType==AnnotationType.MULTISELECTION) {
            // Creation preview from the points onTouchFreeHand has collected so far.
            if (DRAW_STATUS == 1) {
                if (freeHandPointList != null) {
                    if (annotationType == AnnotationType.FREEHAND) {
                        FreeHandUtil.transformPathDraw(freeHandPointList, canvas,
                                paint_border, paint_fill, viewerConstants.mThickness
                                        * mTileView.getScale(), r, viewerConstants);//path

                    } else if (annotationType == AnnotationType.HIGHLIGHT) {

                        // Highlight previews use a fresh paint: round caps, stroke RGB, alpha
                        // forced to the highlight opacity. Width = highlight thickness × scale ÷
                        // (page factor / 2) × annot page factor. Example: thickness 10, scale 2,
                        // page factor 4, annot factor 1 gives 10.
                        Paint paint=new Paint();
                        paint.setStrokeCap(Paint.Cap.ROUND);
                        paint.setARGB(viewerConstants.sAlpha, viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue);
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setAlpha(ViewerConstants.mOpacityForHighLight);
                        paint.setStrokeWidth(viewerConstants.mThicknessForHighLight
                                * mTileView.getScale()/(mTileViewerActivity.getTileViewerUtil().getPageFactor()/2f)*mTileViewerActivity.getTileViewerUtil().getAnnotPageFactor());
                        FreeHandUtil.transformPathDraw(freeHandPointList, canvas,
                                paint, paint_fill, viewerConstants.mThicknessForHighLight
                                        * mTileView.getScale(), r, viewerConstants);//highlight

                    }

                }

            } else if (DRAW_STATUS == 0) {

                for (int i = 0; i < SelectedAnnotList.size(); i++) {
                    if (SelectedAnnotList.get(i) != null) {
                        if (DRAW_STATUS == 0 && (SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == AnnotationType.FREEHAND || SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == AnnotationType.HIGHLIGHT)) {

                            float[] rect = new float[4];
                            // Multi-selection draws each entry's own point list; 15 and 100 tell
                            // the drawer whether it is a path or a highlight.
                            if (annotationType == AnnotationType.MULTISELECTION) {
                                if (SelectedAnnotList.get(i).getPointList() != null) {

                                    if (SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == AnnotationType.FREEHAND) {
                                        FreeHandUtil.PathSelectEditDraw(mTileViewerActivity, DrawView.this,
                                                SelectedAnnotList.get(i).getRect(),
                                                SelectedAnnotList.get(i).getPointList(), canvas,
                                                paint_border, r, 15, mTileView.getScale(), SelectedAnnotList.get(i), viewerConstants);//path
                                    } else if (SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == AnnotationType.HIGHLIGHT) {
                                        // For highlights, paint_border itself is restyled. The
                                        // change lasts for the rest of this frame, so drawers that
                                        // run later in the multi-selection sequence see it too.
                                        paint_border.setStrokeCap(Paint.Cap.ROUND);
                                        paint_border.setStrokeWidth(viewerConstants.mThicknessForHighLight);
                                        paint_border.setARGB(viewerConstants.sAlpha, viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue);
                                        paint_border.setStyle(Paint.Style.STROKE);

                                        FreeHandUtil.PathSelectEditDraw(mTileViewerActivity, DrawView.this,
                                                SelectedAnnotList.get(i).getRect(),
                                                SelectedAnnotList.get(i).getPointList(), canvas,
                                                paint_border, r, 100, mTileView.getScale(), SelectedAnnotList.get(i), viewerConstants);//highlight

                                    }

                                }

                            } else {


                                // Single edit copies entry 0's point list reference into
                                // freeHandPointList, so the drawer and the touch handler share one
                                // list. During a gesture the rect is recomputed from those points.
                                if (STA_EDIT >= 0 && STA_EDIT <= 10) {

                                    freeHandPointList = this.getmSelectedAnnotObject().getPointList();

                                    if (freeHandPointList != null) {
                                        rect = MathUtil.calculateRectForAnyShape(freeHandPointList);
                                    }

                                }
                                if (STA_EDIT == -999) {
                                    rect = this.getmSelectedAnnotObject().getRect();
                                    freeHandPointList = this.getmSelectedAnnotObject().getPointList();
                                }

                                if (freeHandPointList != null) {

                                    // Chooses path or highlight style by the current tool type
                                    // rather than by the entry's own type.
                                    if (annotationType == AnnotationType.FREEHAND) {
                                        FreeHandUtil.PathSelectEditDraw(mTileViewerActivity, DrawView.this,
                                                rect, freeHandPointList, canvas,
                                                paint_border, r, 15, mTileView.getScale(), this.getmSelectedAnnotObject(), viewerConstants);//path


                                    } else if (annotationType == AnnotationType.HIGHLIGHT) {


                                        Paint paint = new Paint();
                                        paint.setStrokeCap(Paint.Cap.ROUND);
                                        paint.setStrokeWidth(viewerConstants.mThicknessForHighLight);
                                        paint.setARGB(viewerConstants.sAlpha, viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue);
                                        paint.setStyle(Paint.Style.STROKE);

                                        FreeHandUtil.PathSelectEditDraw(mTileViewerActivity, DrawView.this,
                                                rect, freeHandPointList, canvas,
                                                paint, r, 100, mTileView.getScale(), this.getmSelectedAnnotObject(), viewerConstants);//highlight

                                    }

                                }


                            }
                        }
                    }
                }

            }
        }

    }

    // annotation types: 96 hyperlink circle, 919 edit mode
    private void onDrawHyperCircle(Canvas canvas)
    {

        if((annotationType==AnnotationType.HYPERLINK_CIRCLE)||annotationType==AnnotationType.MULTISELECTION) {
            if (rect_draw != null) {
                Log.d("Ondraw", "Ondraw");
                if (DRAW_STATUS == 1) {
                    Log.d("rect_draw", " " + rect_draw[0] + " " + rect_draw[1] + " " + rect_draw[2] + " " + rect_draw[3]);
                    float[] rect_draw1 = rect_draw;

                    // Preview is a filled translucent ellipse: paint_border is switched to fill
                    // style at the highlight opacity before drawing.
                    paint_border.setAntiAlias(true);
                    paint_border.setARGB(ViewerConstants.mOpacityForHighLight, viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue);
                    paint_border.setStyle(Paint.Style.FILL);
                    paint_border.setAlpha(ViewerConstants.mOpacityForHighLight);


                    Circle.transformCircleDraw(rect_draw1, canvas,
                            paint_border, paint_fill, viewerConstants.mThickness
                                    * mTileView.getScale(), r, mTileView.getScale());

                }
                if (DRAW_STATUS == 0) {

                    for (int i = 0; i < SelectedAnnotList.size(); i++) {
                        if (SelectedAnnotList.get(i) != null) {
                            if (DRAW_STATUS == 0 && (SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == AnnotationType.HYPERLINK_CIRCLE)) {
                                float[] rect = new float[4];
                                // The multi-selection path runs only when entry 0 is not
                                // system-defined. Otherwise this falls into the single-edit path,
                                // which draws entry 0's rect.
                                if (annotationType == AnnotationType.MULTISELECTION && !this.getmSelectedAnnotObject().getAnnotObject().isSystemDefined()) {

                                    Circle.CircleSelectEditDraw(mTileViewerActivity, DrawView.this,
                                            SelectedAnnotList.get(i).getRect(), canvas,
                                            paint_border, r, mTileView.getScale(), SelectedAnnotList.get(i) ,!SelectedAnnotList.get(i).getAnnotObject().isSaved());//circle

                                } else {

                                    if (STA_EDIT >= 0 && STA_EDIT <= 10) {
                                        rect = rect_draw;
                                        if (rect[0] == 0 && rect[0] == 0 && rect[0] == 0 && rect[0] == 0) {
                                            rect = this.getmSelectedAnnotObject().getRect();
                                        }
                                    }
                                    if (STA_EDIT == -999) {
                                        rect = this.getmSelectedAnnotObject().getRect();
                                    }

                                    Circle.CircleSelectEditDraw(mTileViewerActivity, DrawView.this,
                                            rect, canvas,
                                            paint_border, r, mTileView.getScale(), this.getmSelectedAnnotObject(),!SelectedAnnotList.get(i).getAnnotObject().isSaved());//circle

                                }
                            }
                        }
                    }
                }
            }

        }

    }

    // annotation types: 97 hyperlink cloud, 919 edit mode
    private void onDrawHyperCloud(Canvas canvas)
    {

        if((annotationType==AnnotationType.HYPERLINK_CLOUD)||annotationType==AnnotationType.MULTISELECTION) {


            if (rect_draw != null) {
                Log.d("Ondraw", "Ondraw");
                if (DRAW_STATUS == 1) {
                    Log.d("rect_draw", " " + rect_draw[0] + " " + rect_draw[1] + " " + rect_draw[2] + " " + rect_draw[3]);
                    float[] rect_draw1 = rect_draw;

                    // Preview cloud: the border is fully transparent and the fill is the stroke
                    // colour at highlight opacity.
                    paint_border.setAntiAlias(true);
                    paint_border.setARGB(0, viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue);
                    paint_border.setStyle(Paint.Style.STROKE);
                    paint_border.setAlpha(0);

                    paint_fill.setARGB(ViewerConstants.mOpacityForHighLight, viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue);
                    paint_fill.setStyle(Paint.Style.FILL);
                    paint_fill.setAlpha(ViewerConstants.mOpacityForHighLight);


                    cloudRect = Cloud.drawCloud(rect_draw1, canvas, paint_border, paint_fill, mTileView.getScale(),false);
                }
                if (DRAW_STATUS == 0) {

                    for (int i = 0; i < SelectedAnnotList.size(); i++) {
                        if (SelectedAnnotList.get(i) != null) {
                            if (DRAW_STATUS == 0 && (SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == AnnotationType.HYPERLINK_CLOUD)) {
                                float[] rect = new float[4];
                                if (annotationType == AnnotationType.MULTISELECTION && !this.getmSelectedAnnotObject().getAnnotObject().isSystemDefined()) {



                                    // The fill paint is restyled the same way before every edit
                                    // draw, because onDraw reset it to the fill colours.
                                    paint_fill.setARGB(ViewerConstants.mOpacityForHighLight, viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue);
                                    paint_fill.setStyle(Paint.Style.FILL);
                                    paint_fill.setAlpha(ViewerConstants.mOpacityForHighLight);
                                    cloudRect = Cloud.CloudRectangleSelectEditDraw(SelectedAnnotList.get(i).getRect(), canvas, paint_border,
                                            r, mTileView, SelectedAnnotList.get(i));

                                } else {

                                    if (STA_EDIT >= 0 && STA_EDIT <= 10) {
                                        rect = rect_draw;
                                        if (rect[0] == 0 && rect[0] == 0 && rect[0] == 0 && rect[0] == 0) {
                                            rect = this.getmSelectedAnnotObject().getRect();
                                        }
                                    }
                                    if (STA_EDIT == -999) {
                                        rect = this.getmSelectedAnnotObject().getRect();
                                    }


                                    paint_fill.setARGB(ViewerConstants.mOpacityForHighLight, viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue);
                                    paint_fill.setStyle(Paint.Style.FILL);
                                    paint_fill.setAlpha(ViewerConstants.mOpacityForHighLight);
                                    cloudRect = Cloud.CloudRectangleSelectEditDraw(rect, canvas, paint_border, r,
                                            mTileView, this.getmSelectedAnnotObject());

                                }

                            }
                        }
                    }
                }
            }

        }

    }

    // annotation types: 98 hyperlink rectangle, 919 edit mode
    private void onDrawHyperRect(Canvas canvas)
    {
        if((annotationType==AnnotationType.HYPERLINK_SQUARE)||annotationType==AnnotationType.MULTISELECTION) {


            if (rect_draw != null) {
                Log.d("Ondraw", "Ondraw");
                if (DRAW_STATUS == 1) {
                    Log.d("rect_draw", " " + rect_draw[0] + " " + rect_draw[1] + " " + rect_draw[2] + " " + rect_draw[3]);
                    float[] rect_draw1 = rect_draw;


                    // Preview is a filled translucent box drawn with paint_border switched to fill
                    // style.
                    paint_border.setAntiAlias(true);
                    paint_border.setARGB(ViewerConstants.mOpacityForHighLight, viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue);
                    paint_border.setStyle(Paint.Style.FILL);
                    paint_border.setAlpha(ViewerConstants.mOpacityForHighLight);


                    HyperLinkRectangle.transformRectangleHyperDraw(mTileViewerActivity, rect_draw1, canvas,
                            paint_border, viewerConstants.mThickness
                                    * mTileView.getScale(), r, mTileView.getScale(), viewerConstants);


                }
                if (DRAW_STATUS == 0) {

                    for (int i = 0; i < SelectedAnnotList.size(); i++) {
                        if (SelectedAnnotList.get(i) != null) {
                            if (DRAW_STATUS == 0 && (SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == AnnotationType.HYPERLINK_SQUARE)) {
                                float[] rect = new float[4];
                                // Same system-defined check on entry 0 as in the other hyperlink
                                // drawers.
                                if (annotationType == AnnotationType.MULTISELECTION && !this.getmSelectedAnnotObject().getAnnotObject().isSystemDefined()) {


                                    HyperLinkRectangle.transformRectangleHyperEditDraw(mTileViewerActivity, DrawView.this,
                                            SelectedAnnotList.get(i).getRect(), canvas,
                                            r, mTileView.getScale(), SelectedAnnotList.get(i));//hyperlink rectangle


                                } else {

                                    if (STA_EDIT >= 0 && STA_EDIT <= 10) {
                                        rect = rect_draw;
                                        if (rect[0] == 0 && rect[0] == 0 && rect[0] == 0 && rect[0] == 0) {
                                            rect = this.getmSelectedAnnotObject().getRect();
                                        }
                                    }
                                    if (STA_EDIT == -999) {
                                        rect = this.getmSelectedAnnotObject().getRect();
                                    }


                                    HyperLinkRectangle.transformRectangleHyperEditDraw(mTileViewerActivity, DrawView.this,
                                            rect, canvas,
                                            r, mTileView.getScale(), this.getmSelectedAnnotObject());//hyperlink rectangle


                                }

                            }
                        }
                    }
                }
            }

        }

    }

    // annotation types: 2 line, 919 edit mode
    private void onDrawLine(Canvas canvas)
    {
        if((annotationType==AnnotationType.LINE)||annotationType==AnnotationType.MULTISELECTION) {


            if (rect_draw != null) {

                // Creation preview line from the touch-down point to the current pointer.
                if (DRAW_STATUS == 1) {

                    Log.d("rect_draw", " " + rect_draw[0] + " " + rect_draw[1] + " " + rect_draw[2] + " " + rect_draw[3]);

                    float[] rect_draw1 = rect_draw;

                    LineDrawUtil.transformLineDraw(rect_draw1, canvas,
                            paint_border, paint_fill, viewerConstants.mThickness
                                    * mTileView.getScale(), r, mTileView.getScale());//line

                } else if (DRAW_STATUS == 0) {

                    for (int i = 0; i < SelectedAnnotList.size(); i++) {
                        if (SelectedAnnotList.get(i) != null) {
                            if (DRAW_STATUS == 0 && (SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == AnnotationType.LINE)) {
                                Log.d("Ondraw", "Found Ondraw");
                                float[] rect = new float[4];

                                // Multi-selection uses each entry's own rect and line. Single edit
                                // uses the live rect with its zero fallback and entry 0's line.
                                if (annotationType == AnnotationType.MULTISELECTION) {


                                    LineDrawUtil.transformLineEditDraw(mTileViewerActivity, SelectedAnnotList.get(i).getRect(), SelectedAnnotList.get(i).getLine(), canvas,
                                            paint_border, r, mTileView.getScale(), SelectedAnnotList.get(i));//line

                                } else {

                                    if (STA_EDIT >= 0 && STA_EDIT <= 10) {
                                        rect = rect_draw;
                                        if (rect[0] == 0 && rect[0] == 0 && rect[0] == 0 && rect[0] == 0) {
                                            rect = this.getmSelectedAnnotObject().getRect();
                                        }
                                        selectedLine = this.getmSelectedAnnotObject().getLine();
                                    }
                                    if (STA_EDIT == -999) {
                                        rect = this.getmSelectedAnnotObject().getRect();
                                        selectedLine = this.getmSelectedAnnotObject().getLine();
                                    }
                                    if (selectedLine != null) {

                                        LineDrawUtil.transformLineEditDraw(mTileViewerActivity, rect, selectedLine, canvas,
                                                paint_border, r, mTileView.getScale(), this.getmSelectedAnnotObject());//line

                                    }
                                }

                            }
                        }
                    }


                }
            }

        }

    }


    // annotation types: 91 and 92 measurement ellipse / rectangle, 919 edit mode
    private void onDrawMeasurementEllipseRect(Canvas canvas)
    {
        if(annotationType==AnnotationType.MEASUREMENT_ELLIPSE||annotationType==AnnotationType.MULTISELECTION||annotationType==AnnotationType.MEASUREMENT_RECTANGLE)
        {

            if (rect_draw != null) {
                if (DRAW_STATUS == 1) {
                    // Tap-sized previews are skipped.
                    if(checkIfNotShape(rect_draw))return;
                    float[] rect_draw1 = rect_draw;

                    // The fill switches to the measurement colours; the annotationType argument
                    // tells the drawer whether to draw an ellipse or a rectangle.
                    paint_fill.setARGB(viewerConstants.fMeasurementAlpha, viewerConstants.fMeasurementRed, viewerConstants.fMeasurementGreen, viewerConstants.fMeasurementBlue);

                    MeasurementEllipseRect.transformMeasurementEllipseRectDraw(rect_draw1,annotationType,canvas,paint_border,
                            paint_fill,
                            viewerConstants.mThickness
                                    * mTileView.getScale(), r,mTileView.getScale(),null);//measurement ellipse / rectangle

                }
                if (DRAW_STATUS == 0) {

                    for (int i = 0; i < SelectedAnnotList.size(); i++) {
                        if (SelectedAnnotList.get(i) != null) {
                            if ((SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == AnnotationType.MEASUREMENT_ELLIPSE || SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == AnnotationType.MEASUREMENT_RECTANGLE)) {
                                float[] rect = new float[4];
                                // Multi-selection passes false for the unsaved flag. Single edit
                                // passes the entry's real unsaved state and the current handle
                                // code.
                                if (annotationType == AnnotationType.MULTISELECTION) {
                                    MeasurementEllipseRect.transformMeasurementEllipseRectEditDraw(
                                            SelectedAnnotList.get(i).getAnnotObject().getRect(), canvas,

                                            mTileView.getScale(), SelectedAnnotList.get(i).getAnnotObject(),false,STA_EDIT);


                                } else {

                                    if (STA_EDIT >= 0 && STA_EDIT <= 10) {
                                        rect = rect_draw;
                                        if (rect[0] == 0) {
                                            rect = this.getmSelectedAnnotObject().getRect();
                                        }
                                    }
                                    if (STA_EDIT == -999) {
                                        rect = this.getmSelectedAnnotObject().getRect();
                                    }


                                    MeasurementEllipseRect.transformMeasurementEllipseRectEditDraw(rect, canvas, mTileView.getScale(),
                                            this.getmSelectedAnnotObject().getAnnotObject(),!SelectedAnnotList.get(i).getAnnotObject().isSaved(),STA_EDIT);//measurement ellipse / rectangle

                                }

                            }
                        }



                    }


                }
            }

        }

    }

    private void onDrawMultiSelection(Canvas c) {
        if (annotationType == AnnotationType.MULTISELECTION && rect_draw != null) {

            Log.e("Ondraw_multi_select", "Ondraw");
            if (DRAW_STATUS == 0) {
                // The lasso is drawn only while lasso mode is on.
                if (isMultiSelection && selectPointList != null) {
                    Paint path = new Paint();
                    path.setStrokeCap(Paint.Cap.ROUND);
                    path.setARGB(viewerConstants.sAlpha, 6, 32, 52);
                    path.setStyle(Paint.Style.STROKE);
                    path.setAlpha(ViewerConstants.mOpacityForHighLight);
                    // Dash lengths grow with zoom: 6 on and 10 off, multiplied by the current
                    // scale over the initial pan scale. Example: a ratio of 2 gives 12 on and 20
                    // off.
                    path.setPathEffect(new DashPathEffect(
                            new float[]{mTileViewerActivity.getCurrentScale() / mTileViewerActivity.getInitialScaleForPan() * 6,
                                    mTileViewerActivity.getCurrentScale() / mTileViewerActivity.getInitialScaleForPan() * 10},
                            0));
                    // Width = thickness × scale ÷ (page factor / 2) × 5.
                    path.setStrokeWidth((viewerConstants.mThickness * mTileView.getScale() /
                            (mTileViewerActivity.getTileViewerUtil().getPageFactor() / 2f)) * 5);
                    SelectAnnotUtil.transformPathDraw(selectPointList, c, path, paint_fill, viewerConstants.mThickness * mTileView.getScale(), r, viewerConstants);
                }
            }
        }
    }


    private void onDrawPunch(Canvas c) {
        if (annotationType == AnnotationType.PUNCH || annotationType == AnnotationType.MULTISELECTION) {
            if (rect_draw != null) {
                if (DRAW_STATUS == 1) {
                    // Preview is a default punch marker at the current scale, skipped for
                    // tap-sized rects.
                    if (checkIfNotShape(rect_draw)) {
                        return;
                    }
                    PunchDrawUtils.drawPunch(ViewerPunchUtils.getDefaultPunchDrawDetails(rect_draw, mTileView.getScale())
                            , c, mTileView.getScale(), false, mTileViewerActivity.getTileViewerUtil().getPageFactor());
                } else if (DRAW_STATUS == 0) {
                    int index = 0;
                    while (index < SelectedAnnotList.size()) {
                        if (SelectedAnnotList.get(index) != null && SelectedAnnotList.get(index).getAnnotObject().getAnnotType() == AnnotationType.PUNCH) {

                            // Edit drawing happens only in multi-selection, so a lone punch under
                            // edit draws nothing here.
                            if (annotationType == AnnotationType.MULTISELECTION) {
                                PunchAnnot punchAnnot = ViewerPunchUtils.getInstance().getPunchAnnotFromAnnotObject(SelectedAnnotList.get(index).getAnnotObject());
                                float[] rectDraw = SelectedAnnotList.get(index).getAnnotObject().getRect();
                                // The stored rect is converted by the current scale, and the
                                // marker shows the punch title's short description and the status
                                // code from its master record.
                                RectF punchRect = ViewerPunchUtils.getRectFromScale(new RectF(rectDraw[0], rectDraw[1], rectDraw[2], rectDraw[3]), mTileView.getScale());
                                PunchDrawUtils.drawPunch(new PunchDrawDetails(punchRect, punchAnnot.getPunchMaster().getPunchTitleList().getShortDescription(), Enums.PunchItemStatus.fromCode(punchAnnot.getPunchMaster().getStatus().intValue())), c, mTileView.getScale(), true, mTileViewerActivity.getTileViewerUtil().getPageFactor());
                            }
                        }
                        index++;
                    }
                }
            }

        }

    }

    private void onDrawRFI(Canvas c) {
        if (annotationType == AnnotationType.RFI || annotationType == AnnotationType.MULTISELECTION) {
            if (rect_draw != null) {
                if (DRAW_STATUS == 1) {
                    if (checkIfNotShape(rect_draw)) {
                        return;
                    }
                    // RFI markers are drawn at a fixed scale of 1.
                    RfiDrawUtils.drawRfi(ViewerRfiUtils.getDefaultRfiDrawDetails(rect_draw, 1f), c, 1f, false, mTileViewerActivity.getTileViewerUtil().getPageFactor());
                } else if (DRAW_STATUS == 0) {
                    int index = 0;
                    while (index < SelectedAnnotList.size()) {
                        if (SelectedAnnotList.get(index) != null && SelectedAnnotList.get(index).getAnnotObject().getAnnotType() == AnnotationType.RFI) {

                            if (annotationType == AnnotationType.MULTISELECTION) {
                                RfiAnnot rfiAnnot = ViewerRfiUtils.getInstance().getRfiAnnotFromAnnotObject(SelectedAnnotList.get(index).getAnnotObject());
                                // The rect is centre-adjusted using the page factor. The forwarded
                                // style applies when isForwarded is above 0.
                                RectF rfiRect = ViewerRfiUtils.getCenterAdjustedRfiRect(SelectedAnnotList.get(index).getAnnotObject().getRect(),
                                        mTileViewerActivity.getTileViewerUtil().getPageFactor(), 1f);
                                RfiDrawUtils.drawRfi(new RfiDrawDetails(rfiRect, Enums.RfiItemStatus.fromCode(rfiAnnot.getRfiMaster().getStatus().intValue()), rfiAnnot.getRfiMaster().getIsForwarded() > 0),
                                        c, 1f, true, mTileViewerActivity.getTileViewerUtil().getPageFactor());
                            }
                        }
                        index++;
                    }
                }
            }

        }

    }

    private void onDrawPhoto(Canvas c) {
        if (annotationType == AnnotationType.PHOTO || annotationType == AnnotationType.MULTISELECTION) {
            if (rect_draw != null) {
                if (DRAW_STATUS == 1) {
                    if (checkIfNotShape(rect_draw)) {
                        return;
                    }
                    // Photo markers use the same fixed scale of 1 as RFI markers.
                    PhotoDrawUtils.drawPhoto(ViewerPhotoUtils.getDefaultPhotoDrawDetails(rect_draw, 1f), c, 1f, false, mTileViewerActivity.getTileViewerUtil().getPageFactor());
                } else if (DRAW_STATUS == 0) {
                    int index = 0;
                    while (index < SelectedAnnotList.size()) {
                        if (SelectedAnnotList.get(index) != null && SelectedAnnotList.get(index).getAnnotObject().getAnnotType() == AnnotationType.PHOTO) {

                            if (annotationType == AnnotationType.MULTISELECTION) {
                                PhotoAnnot photoAnnot = ViewerPhotoUtils.getInstance().getPhotoAnnotFromObject(SelectedAnnotList.get(index).getAnnotObject());
                                RectF photoRect = ViewerPhotoUtils.getCenterAdjustedRfiRect(SelectedAnnotList.get(index).getAnnotObject().getRect(),
                                        mTileViewerActivity.getTileViewerUtil().getPageFactor(), 1f);
                                Enums.PhotoItemStatus photoItemStatus;
                                // Marker style follows the photo's saved flag.
                                if (photoAnnot.isSaved()) {
                                    photoItemStatus = Enums.PhotoItemStatus.SAVED;
                                } else photoItemStatus = Enums.PhotoItemStatus.UNSAVED;
                                PhotoDrawUtils.drawPhoto(new PhotoDrawDetails(photoRect, photoItemStatus),
                                        c, 1f, true, mTileViewerActivity.getTileViewerUtil().getPageFactor());
                            }
                        }
                        index++;
                    }
                }
            }
        }
    }

    private void onDrawNote(Canvas c) {
        if (annotationType == AnnotationType.NOTE || annotationType == AnnotationType.MULTISELECTION) {
            // Notes have no creation preview, because onTouchNote opens a dialog on release.
            if (DRAW_STATUS == 0) {
                for (int i = 0; i < SelectedAnnotList.size(); i++) {
                    if (SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == AnnotationType.NOTE) {
                        if (rect_draw != null) {

                            float[] rect_note = new float[4];
                            if (annotationType == AnnotationType.MULTISELECTION) {
                                NoteTextUtil.transformNoteEditDraw(mTileViewerActivity, this, SelectedAnnotList.get(i).getRect(), c, paint_border, r);
                            } else {

                                // During a gesture, rect_draw is used unless its first value is 0;
                                // when idle, the stored rect is used.
                                if (STA_EDIT >= 0 && STA_EDIT <= 10) {
									if (rect_draw[0] == 0 && rect_draw[0] == 0 && rect_draw[0] == 0 && rect_draw[0] == 0) {
                                        rect_note = getmSelectedAnnotObject().getRect();
                                    } else
										rect_note = rect_draw;

                                }
                                if (STA_EDIT == -999) {
                                    rect_note = getmSelectedAnnotObject().getRect();
                                }

                                Log.d("0 1 2 3", " " + rect_note[0] + " " + rect_note[1] + " " + rect_note[2] + " " + rect_note[3]);

                                NoteTextUtil.transformNoteEditDraw(mTileViewerActivity, this, rect_note, c, paint_border, r);
                            }
                        }
                    }
                }
            }
        }
    }

    private void onDrawRectangleHighLight(Canvas c) {
        if (annotationType == AnnotationType.RECTANGLE_HIGHLIGHT || annotationType == AnnotationType.MULTISELECTION) {

            if (rect_draw != null) {
                Log.i("Ondraw", "Ondraw");
                if (DRAW_STATUS == 1) {

                    Log.d("rect_draw", " " + rect_draw[0] + " " + rect_draw[1] + " " + rect_draw[2] + " " + rect_draw[3]);

                    float[] rect_ra = rect_draw;

                    // Preview is a filled box at highlight opacity, drawn with paint_border in
                    // fill style.
                    paint_border.setAntiAlias(true);
                    paint_border.setARGB(ViewerConstants.mOpacityForHighLight, viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue);
                    paint_border.setStyle(Paint.Style.FILL);
                    paint_border.setAlpha(ViewerConstants.mOpacityForHighLight);

                    RectangleHighLight.transformRectangleDraw(mTileViewerActivity, rect_ra, c, paint_border, viewerConstants.mThickness * mTileView.getScale(), r, mTileView.getScale(), viewerConstants, annotationType);
                }


                if (DRAW_STATUS == 0) {

                    for (int i = 0; i < SelectedAnnotList.size(); i++) {
                        if (SelectedAnnotList.get(i) != null && DRAW_STATUS == 0) {
                            if (SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == AnnotationType.RECTANGLE_HIGHLIGHT) {

                                float[] rect_ra = new float[4];

                                // Multi-selection draws each entry's rect. Single edit uses the
                                // live rect with its zero fallback, or the stored rect when idle.
                                if (annotationType == AnnotationType.MULTISELECTION) {
                                    RectangleHighLight.transformRectangleHighLightEditDraw(mTileViewerActivity, this, SelectedAnnotList.get(i).getRect(), c, r, mTileView.getScale(), SelectedAnnotList.get(i));
                                } else {
                                    if (STA_EDIT >= 0 && STA_EDIT <= 10) {
                                        rect_ra = rect_draw;

                                        if (rect_ra[0] == 0 && rect_ra[0] == 0 && rect_ra[0] == 0 && rect_ra[0] == 0) {
                                            rect_ra = getmSelectedAnnotObject().getRect();
                                        }
                                    }
                                    if (STA_EDIT == -999) {
                                        rect_ra = getmSelectedAnnotObject().getRect();
                                    }
                                    RectangleHighLight.transformRectangleHighLightEditDraw(mTileViewerActivity, this, rect_ra, c, r, mTileView.getScale(), getmSelectedAnnotObject());
                                }
                            }
                        }
                    }
                }

            }
        }

    }

    private void onDrawRect(Canvas c) {
        if (annotationType == AnnotationType.RECTANGLE || annotationType == AnnotationType.MULTISELECTION) {
            if (rect_draw != null) {
                Log.i("Ondraw", "Ondraw");
                if (DRAW_STATUS == 1) {

                    Log.d("rect_draw", " " + rect_draw[0] + " " + rect_draw[1] + " " + rect_draw[2] + " " + rect_draw[3]);

                    Rectangle.transformRectangleDraw(rect_draw, c, paint_border, paint_fill, viewerConstants.mThickness * mTileView.getScale(), r, mTileView.getScale());
                }
                if (DRAW_STATUS == 0) {

                    for (int i = 0; i < SelectedAnnotList.size(); i++) {
                        if (SelectedAnnotList.get(i) != null && DRAW_STATUS == 0) {
                            if (SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == AnnotationType.RECTANGLE) {

                                // rect_r starts as rect_draw itself, so any STA_EDIT outside 0 to
                                // 10 and -999 still draws the live rectangle.
                                float[] rect_r = rect_draw;

                                if (annotationType == AnnotationType.MULTISELECTION) {
                                    // Multi-selection draws from each annotation object's rect.
                                    Rectangle.RectSelectEditDraw(mTileViewerActivity, this, SelectedAnnotList.get(i).getAnnotObject().getRect(), c, paint_border, r, mTileView.getScale(), SelectedAnnotList.get(i));
                                } else {
                                    if (STA_EDIT >= 0 && STA_EDIT <= 10) {
                                        if (rect_r[0] == 0 && rect_r[0] == 0 && rect_r[0] == 0 && rect_r[0] == 0) {
                                            rect_r = getmSelectedAnnotObject().getRect();
                                        }
                                    }
                                    if (STA_EDIT == -999) {
                                        rect_r = getmSelectedAnnotObject().getRect();
                                    }


                                    Rectangle.RectSelectEditDraw(mTileViewerActivity, this, rect_r, c, paint_border, r, mTileView.getScale(), getmSelectedAnnotObject());
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    private void onDrawMeasurementLine(Canvas c) {
        if (annotationType == AnnotationType.MEASUREMENT_LINE || annotationType == AnnotationType.MULTISELECTION) {
            if (rect_draw != null) {
                if (DRAW_STATUS == 1) {
                    Log.d("rect_draw", " " + rect_draw[0] + " " + rect_draw[1] + " " + rect_draw[2] + " " + rect_draw[3]);
                    if (checkIfNotShape(rect_draw)) {
                        return;
                    }

                    Line lineDraw = new Line(rect_draw[0], rect_draw[1], rect_draw[2], rect_draw[3]);
                    // Preview thickness is divided by the scale, unlike the other line previews,
                    // which multiply.
                    MeasurementLine.transformMeasurementLineDraw(rect_draw, lineDraw, c, paint_border, paint_fill, viewerConstants.mThickness / mTileView.getScale(), r, mTileView.getScale(), null);
                } else if (DRAW_STATUS == 0) {
                    for (int i = 0; i < SelectedAnnotList.size(); i++) {
                        if (SelectedAnnotList.get(i) != null) {
                            if (SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == AnnotationType.MEASUREMENT_LINE) {
                                Log.i("Ondraw", "Found Ondraw");
                                float[] rect_ml = new float[4];
                                // Multi-selection passes false for both the unsaved and the resize
                                // flags.
                                if (annotationType == AnnotationType.MULTISELECTION) {
                                    MeasurementLine.transformMeasurementLineEditDraw(SelectedAnnotList.get(i).getRect(), c, mTileView.getScale(),
                                            SelectedAnnotList.get(i).getAnnotObject(),
                                            false,
                                            false);

                                } else {

                                    if (STA_EDIT >= 0 && STA_EDIT <= 10) {
                                        rect_ml = rect_draw;
                                        if (rect_ml[0] == 0) {

                                            rect_ml = getmSelectedAnnotObject().getRect();
                                        }

                                        selectedLine = getmSelectedAnnotObject().getLine();
                                    }
                                    if (STA_EDIT == -999) {

                                        rect_ml = getmSelectedAnnotObject().getRect();
                                        selectedLine = getmSelectedAnnotObject().getLine();

                                    }
                                    if (selectedLine != null) {
                                        // The edited line is written back into the object before
                                        // drawing, as for calibration lines.
                                        SelectedAnnotList.get(i).getAnnotObject().setLine(selectedLine);
                                        MeasurementLine.transformMeasurementLineEditDraw(rect_ml, c, mTileView.getScale(),
                                                SelectedAnnotList.get(i).getAnnotObject(),
                                                !SelectedAnnotList.get(i).getAnnotObject().isSaved(),
                                                isResize);
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }

    }

    private void onDrawMeasurementFreehand(Canvas c) {
        if (annotationType == AnnotationType.MEASUREMENT_FREEHAND_AREA || annotationType == AnnotationType.MEASUREMENT_FREEHAND_LENGTH || annotationType == AnnotationType.MULTISELECTION) {
            if (DRAW_STATUS == 1) {
                // The preview needs at least one collected point.
                if (freeHandPointList != null && freeHandPointList.size() > 0) {
                    if (annotationType == AnnotationType.MEASUREMENT_FREEHAND_AREA) {
                        paint_fill.setARGB(
                                viewerConstants.fMeasurementAlpha,
                                viewerConstants.fMeasurementRed,
                                viewerConstants.fMeasurementGreen,
                                viewerConstants.fMeasurementBlue);
                        MeasurementFreehand.transformMeasurementFreehandDraw(freeHandPointList, rect_draw, annotationType, c, paint_border,
                                paint_fill,
                                viewerConstants.mThickness * mTileView.getScale(),
                                r, mTileView.getScale(), null);
                    } else if (annotationType == AnnotationType.MEASUREMENT_FREEHAND_LENGTH) {
                        paint_fill.setARGB(
                                viewerConstants.fMeasurementAlpha,
                                viewerConstants.fMeasurementRed,
                                viewerConstants.fMeasurementGreen,
                                viewerConstants.fMeasurementBlue);

                        // The length variant also receives freehandLengthMO, which the touch
                        // handler created for this stroke.
                        MeasurementFreehand.transformMeasurementFreehandDraw(freeHandPointList, rect_draw, annotationType, c,
                                paint_border, paint_fill,
                                viewerConstants.mThickness * mTileView.getScale(), r,
                                mTileView.getScale(), null, freehandLengthMO);
                    }
                }

            } else if (DRAW_STATUS == 0) {
                for (int i = 0; i < SelectedAnnotList.size(); i++) {
                    if (SelectedAnnotList.get(i) != null) {
                        if (SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == AnnotationType.MEASUREMENT_FREEHAND_AREA || SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == AnnotationType.MEASUREMENT_FREEHAND_LENGTH) {
                            if (annotationType == AnnotationType.MULTISELECTION) {

                                if (SelectedAnnotList.get(i).getPointList() != null && (SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == AnnotationType.MEASUREMENT_FREEHAND_AREA || SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == AnnotationType.MEASUREMENT_FREEHAND_LENGTH)) {
                                    MeasurementFreehand.MeasurementFreehandSelectEditDraw(SelectedAnnotList.get(i).getRect(), SelectedAnnotList.get(i).getPointList(), c, paint_border, mTileView.getScale(), SelectedAnnotList.get(i).getAnnotObject());
                                }
                            } else {
                                if (STA_EDIT >= 0 && STA_EDIT <= 10) {
                                    // Single edit copies entry 0's point list reference into
                                    // freeHandPointList, then draws it with the entry's own rect.
                                    this.freeHandPointList = getmSelectedAnnotObject().getPointList();
                                    if (this.freeHandPointList != null) {
                                        MathUtil.calculateRectForAnyShape(this.freeHandPointList);
                                    }
                                } else if (STA_EDIT == -999) {
                                    getmSelectedAnnotObject().getRect();
                                    this.freeHandPointList = getmSelectedAnnotObject().getPointList();
                                }

                                if (this.freeHandPointList != null) {
                                    if (annotationType == AnnotationType.MEASUREMENT_FREEHAND_AREA || annotationType == AnnotationType.MEASUREMENT_FREEHAND_LENGTH) {
                                        MeasurementFreehand.MeasurementFreehandSelectEditDraw(SelectedAnnotList.get(i).getRect(), this.freeHandPointList, c, paint_border, mTileView.getScale(), SelectedAnnotList.get(i).getAnnotObject());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
	
	
	private void onDrawText(Canvas canvas){
		
		if (annotationType == AnnotationType.TEXT || annotationType == AnnotationType.MULTISELECTION) {
				if (rect_draw != null)
				{
					if (DRAW_STATUS == 1) {
						Log.d("rect_draw",  " "+ rect_draw[0] + " " + rect_draw[1] + " " +rect_draw[2] + " " +rect_draw[3]);
						NoteTextUtil.transformRectangleDraw(rect_draw, canvas, paint_border, paint_fill, viewerConstants.mThickness * mTileView.getScale(), r,mTileView.getScale());
					}
					else if (DRAW_STATUS == 0)
					{ 
						for (int i = 0; i < SelectedAnnotList.size(); i++) {
							if (SelectedAnnotList.get(i) != null) {
								if (DRAW_STATUS == 0 && SelectedAnnotList.get(i).getAnnotObject().getAnnotType() ==  AnnotationType.TEXT) {
									
									float[] rect = new float[4];;
									if (annotationType == AnnotationType.MULTISELECTION) {
										
										// In multi-selection, the stroke colour comes from entry
										// 0's font colour and is used for every text entry.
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
										// Unlike the other drawers, this fallback checks all four
										// values before using the stored rect.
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
										// Stroke width is the unscaled thickness.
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
	
	
	private boolean onTouchAnnotArrow(MotionEvent evt) {
		
		float x = evt.getX();
		float y = evt.getY();
		// Every handled action returns inside the first non-null entry, so only that entry handles
		// the event.
		for (int i = 0; i < SelectedAnnotList.size(); i++) {
			mSelectedAnnotObject = SelectedAnnotList.get(i);
			if (mSelectedAnnotObject != null){

				switch (evt.getAction()) {

				case MotionEvent.ACTION_DOWN:

					// rect_draw is first set to the touch point, then overwritten by the line's
					// corners taken as (startX, stopY) and (stopX, startY). Both pairs span the
					// same bounding box as the endpoints.
					this.rect_draw[0] = evt.getX();
					this.rect_draw[1] = evt.getY();
					this.rect_draw[2] = evt.getX();
					this.rect_draw[3] = evt.getY();
					Point canvasPoint = new Point((int) evt.getX(),(int) evt.getY());
				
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
					// The bounding box is widened by Utils.forArrowGap on every side. Touches
					// inside it but off the handles drag the whole arrow.
					float[] rect = MathUtil.calculateRectForAnyShape(pts2nlns);
					float gap = Utils.forArrowGap;
					float line[] = new float[4];
					line[0] = rect[0] - gap;
					line[1] = rect[1] - gap;
					line[2] = rect[2] + gap;
					line[3] = rect[3] + gap;
					//to find handle and body
					if (isControlPointsTouched(prevX, prevY, selectedLine, false)){
						
						// Endpoint handles win over the body. Resizing leaves STA_EDIT as it was,
						// so the edit drawer keeps its earlier choice between the live and stored
						// rect.
						isResize = true;
						isMove = false;
					} 
					else if (line[0] <= evt.getX()
							&& line[2] >= evt.getX()
							&& line[1] <= evt.getY()
							&& line[3] >= evt.getY()) {

						Log.d("In Touch Down Edit", 9 +"");
						isMove = true;
						isResize = false;
						// A body drag marks a gesture in progress.
						STA_EDIT = 0;
					} else {
						isMove = false;
						isResize = false;

						Log.d("In Touch Down Edit", "OUTSIDE");
						
						// Touch outside the widened box: the release will commit the edit and end
						// it.
						STA_EDIT = 10;
					}
					return true;

				case MotionEvent.ACTION_UP:
					
					// Commit: the line is converted to base scale and given a direction code from
					// the signs of its deltas. It is then sent with the normalized rect to
					// editAnnotation, and all edit state is reset.
					if (STA_EDIT == 10) {
						
						float[] rect_drawing = this.rect_draw.clone();
						
						Log.d("0 1 2 3"," "+rect_drawing[0]+" "+rect_drawing[1]+" "+rect_drawing[2]+" "+rect_drawing[3] );
					
						float[] lineCoords = new float[4];
						lineCoords[0] = selectedLine.startX;
						lineCoords[1] = selectedLine.startY;
						lineCoords[2] = selectedLine.stopX;
						lineCoords[3] = selectedLine.stopY;
						lineCoords = transformHigestScale(lineCoords);
						
						Line scaledLine = new Line(lineCoords[0], lineCoords[1], lineCoords[2], lineCoords[3]);
						
						//Start < End(x and y both) 
						if (lineCoords[0] < lineCoords[2] && lineCoords[1] < lineCoords[3]){
							// Direction codes: 1 when x and y both increase, 2 when both decrease,
							// 3 when x increases and y decreases, 4 when x decreases and y
							// increases. Example: (0,0) to (10,-5) gives 3.
							scaledLine.setDirection(1);
						} 
						//Start > End (x and y)
						else if (lineCoords[2] < lineCoords[0] && lineCoords[3] < lineCoords[1]){
							scaledLine.setDirection(2);
						}
						//Start < End (x) and Start > End (y)
						else if(lineCoords[2] > lineCoords[0] && lineCoords[3] < lineCoords[1]){
							scaledLine.setDirection(3);
						} 
						//start > End (x) and Start < End (y)
						else if (lineCoords[2] < lineCoords[0] && lineCoords[3] > lineCoords[1]){
							scaledLine.setDirection(4);
						} else { // when x1 = x2 or y1 = y2
							// A vertical line gets 4 going down and 3 going up. A horizontal line
							// gets 2 when its screen start is right of its stop, otherwise 1.
							if (lineCoords[0] == lineCoords[2]) {
								if (lineCoords[1] < lineCoords[3]) {
									scaledLine.setDirection(4);
								} else {
									scaledLine.setDirection(3);
								}
							}
							if (lineCoords[1] == lineCoords[3]) {
								if (selectedLine.startX > selectedLine.stopX) {
									scaledLine.setDirection(2);
								} else {
									scaledLine.setDirection(1);
								}
							}
						}
						
						// The edited annotation keeps its own thickness. editAnnotation receives
						// the box rect_draw got on this touch-down.
						AnnotObject aObject = mSelectedAnnotObject.getAnnotObject();
						aObject.setLine(scaledLine);
					    aObject.getAntEntity().setEntityThicknes(mSelectedAnnotObject.getAnnotObject().getAntEntity().getEntityThicknes());
						float b[] = Rectangle.transformRectangle(rect_drawing);
						mTileViewerActivity.editAnnotation(transformHigestScale(b), aObject);							
						STA_EDIT = -999;
						selectedLine = null;
						isMove = false;
						isResize = false;
						rect_draw = new float[4];
					} else {
	
						// Release after a drag or resize: the object gets the base-scale rect and
						// direction-coded line without editAnnotation. The selection is reset to
						// this entry, and the edit stays open.
						float[] rect_drawing = rect_draw.clone();			
						int annotType = getmSelectedAnnotObject().getAnnotObject().getAnnotType();
						AnnotObject aObject = getmSelectedAnnotObject().getAnnotObject();
						aObject.setBoderColor(getmSelectedAnnotObject().getAnnotObject().getBoderColor());
						aObject.setFillColor(getmSelectedAnnotObject().getAnnotObject().getFillColor());
						aObject.setRect(transformHigestScale(Rectangle.transformRectangle(rect_drawing)));
						aObject.getAntEntity().setEntityThicknes(getmSelectedAnnotObject().getAnnotObject().getAntEntity().getEntityThicknes());
						
						float[] lineCoords = new float[4];
						lineCoords[0] = selectedLine.startX;
						lineCoords[1] = selectedLine.startY;
						lineCoords[2] = selectedLine.stopX;
						lineCoords[3] = selectedLine.stopY;
						//The points wrt higher scale is needed to transform.
						lineCoords = transformHigestScale(lineCoords);
						Line scaledLine = new Line(lineCoords[0], lineCoords[1], lineCoords[2], lineCoords[3]);
						// Here the direction tests are independent ifs, so a vertical or
						// horizontal line gets no code from them.
						if (lineCoords[0] < lineCoords[2] && lineCoords[1] < lineCoords[3]){
							scaledLine.setDirection(1);
						} 
						if (lineCoords[2] < lineCoords[0] && lineCoords[3] < lineCoords[1]){
							scaledLine.setDirection(2);
						} 
						if (lineCoords[0] < lineCoords[2] && lineCoords[3] < lineCoords[1]){
							scaledLine.setDirection(3);
						} 
						if (lineCoords[2] < lineCoords[0] && lineCoords[1] < lineCoords[3]){
							scaledLine.setDirection(4);
						} 
						
						aObject.setLine(scaledLine);
						mSelectedAnnotObject.setAnnotObject(aObject);
						setmSelectedAnnotObject(mSelectedAnnotObject);
						STA_EDIT = -999;
						// Restores the arrow tool type for the next frame's drawing.
						if (annotType == AnnotationType.ARROW) {
							annotationType = AnnotationType.ARROW;
						}	
					}
					invalidate();
					return true;

				case MotionEvent.ACTION_MOVE:

					// Moves apply only while the annotation is not marked saved.
					if(!mSelectedAnnotObject.getAnnotObject().isSaved())
					{
							
						// rectCP is rect_draw itself. It is refreshed to the line's box before
						// this move is applied, so rect_draw trails the line by one event.
						float[] rectCP = rect_draw;
						rectCP[0] = selectedLine.startX;
						rectCP[1] = selectedLine.stopY;
						rectCP[2] = selectedLine.stopX;
						rectCP[3] = selectedLine.startY;
						if (isMove) {
						// Both branches shift all four coordinates by the pointer delta since the
						// last event. Example: prev (100,100) and now (110,95) give +10 on x and
						// -5 on y.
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

						// Resizing puts the chosen endpoint exactly at the pointer.
						if (isStartPtSelected) {
							selectedLine.startX = evt.getX();
							selectedLine.startY = evt.getY();
						} else if (isEndPtSelected) {
							selectedLine.stopX = evt.getX();
							selectedLine.stopY = evt.getY();
						}
					} else if (STA_EDIT != 10) {
						// With neither move nor resize, and a gesture not marked outside, the
						// event is consumed without a redraw.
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
					// A fixed 50 px margin around the line's box is used for body hits. This
					// handler serves both calibration and measurement lines.
					float gap = 50f;
					float line[] = new float[4];
					line[0] = rect[0] - gap;
					line[1] = rect[1] - gap;
					line[2] = rect[2] + gap;
					line[3] = rect[3] + gap;
					//to find handle and body
					
					magnifier.setMagnifierVisible(false);
					
					// Calibration handles use the larger offset. The magnifier, hidden just above,
					// is shown at the touch only when an unsaved line's endpoint is grabbed.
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

						Log.d("In Touch Down Edit", 9 +"");
						isMove = true;
						isResize = false;
						STA_EDIT = 0;
					} else {
						isMove = false;
						isResize = false;
						Log.d("In Touch Down Edit", "OUTSIDE");
						STA_EDIT = 10;
					}
					return true;

				case MotionEvent.ACTION_UP:
					
					magnifier.setMagnifierVisible(false);
					
					// Commit: the base-scale line goes into the object. The rect sent is the
					// normalized box of the screen endpoints (correctBound) divided by the scale.
					// rect_drawing is a zero array that is only logged.
					if (STA_EDIT == 10) {
						
						float[] rect_drawing = new float[4];
					
						Log.d("0 1 2 3"," "+rect_drawing[0]+" "+rect_drawing[1]+" "+rect_drawing[2]+" "+rect_drawing[3] );
					
						float[] lineCoords = new float[4];
						lineCoords[0] = selectedLine.startX;
						lineCoords[1] = selectedLine.startY;
						lineCoords[2] = selectedLine.stopX;
						lineCoords[3] = selectedLine.stopY;
						float[] correctBound = lineCoords.clone();
						//The points wrt higher scale is needed to transform.
						lineCoords = transformHigestScale(lineCoords);
						Line scaledLine = new Line(lineCoords[0], lineCoords[1], lineCoords[2], lineCoords[3]);
						
						AnnotObject aObject = mSelectedAnnotObject.getAnnotObject();
						aObject.setLine(scaledLine);
					    aObject.getAntEntity().setEntityThicknes(mSelectedAnnotObject.getAnnotObject().getAntEntity().getEntityThicknes());
						float b[] = Rectangle.transformRectangle(correctBound);
						mTileViewerActivity.editAnnotation(transformHigestScale(b), aObject);							
						STA_EDIT = -999;
						selectedLine = null;
						isMove = false;
						isResize = false;
						rect_draw = new float[4];
					} else {
	
						// Release after a drag or resize keeps the line at screen coordinates in
						// the object. It restores the tool type to whichever of the two line kinds
						// this is.
						int annotType = getmSelectedAnnotObject().getAnnotObject().getAnnotType();
						AnnotObject aObject = getmSelectedAnnotObject().getAnnotObject();
						
						aObject.setBoderColor(getmSelectedAnnotObject().getAnnotObject().getBoderColor());
						aObject.setFillColor(getmSelectedAnnotObject().getAnnotObject().getFillColor());
						aObject.getAntEntity().setEntityThicknes(getmSelectedAnnotObject().getAnnotObject().getAntEntity().getEntityThicknes());
						
						float[] lineCoords = new float[4];
						lineCoords[0] = selectedLine.startX;
						lineCoords[1] = selectedLine.startY;
						lineCoords[2] = selectedLine.stopX;
						lineCoords[3] = selectedLine.stopY;
						Line scaledLine = new Line(lineCoords[0], lineCoords[1], lineCoords[2], lineCoords[3]);
						aObject.setLine(scaledLine);
						mSelectedAnnotObject.setAnnotObject(aObject);
						setmSelectedAnnotObject(mSelectedAnnotObject);
						STA_EDIT = -999;
						if (annotType == AnnotationType.CALIBRATION_LINE) {
							annotationType = AnnotationType.CALIBRATION_LINE;
						} else if (annotType == AnnotationType.MEASUREMENT_LINE) {
							annotationType = AnnotationType.MEASUREMENT_LINE;
						}
					}
					invalidate();
					return true;

				case MotionEvent.ACTION_MOVE:

					// Moves apply only to unsaved lines and shift both endpoints by the pointer
					// delta.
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

						// While resizing, the magnifier follows the pointer for unsaved lines.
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
						if (mSelectedAnnotObject.getAnnotObject().getAnnotType() == AnnotationType.CALIBRATION_LINE) {
							// The calibration panel recomputes its values live while the active
							// calibrator line is being resized.
							if (mSelectedAnnotObject.getAnnotObject() == CalibrationUpdater.getActiveCalibrator(mTileViewerActivity)) {
								CalibrationUpdater.updateValues(mTileViewerActivity);
							}
						}
						invalidate();

					}
				
					// rect_draw receives startX, startY, stopY and stopX in that order. The edit
					// drawer uses it during a gesture whenever its first value is non-zero.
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

    private boolean onTouchAnnotFreeHand(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();

        // The size is read once before the loop; the first non-null entry returns, so later
        // entries are not reached.
        int size = SelectedAnnotList.size();
        for (int i = 0; i < size; i++) {

            mSelectedAnnotObject = SelectedAnnotList.get(i);

            // Highlights (the only other type routed here) use the diagonal-triangle hit test;
            // freehand uses a plain bounding-box test in the branch below.
            if (null != mSelectedAnnotObject && annotationType != AnnotationType.FREEHAND) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN: // Something pressed

                        // freeHandPointList becomes the entry's own list, so drags translate the
                        // annotation's points directly.
                        freeHandPointList = mSelectedAnnotObject.getPointList();
                        isMove = isPointInsideRect(mSelectedAnnotObject.getRect(),
                                new Point((int) event.getX(), (int) event.getY()));
                        if (isMove) {
                            STA_EDIT = 0;
                        } else {
                            isMove = false;
                            // 10: the touch started outside the annotation
                            STA_EDIT = 10;
                        }

                        prevX = x;
                        prevY = y;
                        return true;

                    case MotionEvent.ACTION_MOVE:

                        if (!mSelectedAnnotObject.getAnnotObject().isSaved()) {

                            if (isMove) {

                                x = event.getX();
                                y = event.getY();
                                float deltaX = x - prevX;
                                float deltaY = y - prevY;
                                // Every point shifts by the pointer delta since the last event.
                                for (PointF pointF : freeHandPointList) {
                                    pointF.x = pointF.x + deltaX;
                                    pointF.y = pointF.y + deltaY;
                                }

                                prevX = x;
                                prevY = y;
                            }

                            invalidate();
                        }
                        return true;

                    case MotionEvent.ACTION_UP:

                        // code for raise
                        if (STA_EDIT == 10) {
                            // Commit: the points are divided by the scale into a new list. The
                            // rect is the screen points' box, normalized and divided by the scale,
                            // and both go to editAnnotation.
                            float[] rect_old = rect_draw.clone();
                            Log.d("0 1 2 3", " " + rect_old[0] + " " + rect_old[1] + " " + rect_old[2] + " " + rect_old[3]);
                            ArrayList<PointF> pointFArrayList = getTransformedPointForInk(freeHandPointList);
                            AnnotObject curAnnotObject = mSelectedAnnotObject.getAnnotObject();
                            curAnnotObject.setPointList(pointFArrayList);
                            curAnnotObject.getAntEntity().setEntityThicknes(mSelectedAnnotObject.getAnnotObject().getAntEntity().getEntityThicknes());
                            float[] rect = Rectangle.transformRectangle(MathUtil.calculateRectForAnyShape(freeHandPointList));

                            rect = transformHigestScale(rect);
                            mTileViewerActivity.editAnnotation(rect, curAnnotObject);
                            // clear() empties the list that is shared with the selected entry.
                            freeHandPointList.clear();
                            isMove = false;
                            isResize = false;
                            STA_EDIT = -999;
                            rect_draw = new float[4];
                        } else {

                            // Release after a drag stores the moved point list on the entry and
                            // keeps the edit open.
                            if (getmSelectedAnnotObject().getAnnotObject().getAnnotType() == AnnotationType.FREEHAND || getmSelectedAnnotObject().getAnnotObject().getAnnotType() == AnnotationType.HIGHLIGHT) {
                                getmSelectedAnnotObject().getAnnotObject().setBoderColor(getmSelectedAnnotObject().getAnnotObject().getBoderColor());
                                getmSelectedAnnotObject().getAnnotObject().setFillColor(getmSelectedAnnotObject().getAnnotObject().getFillColor());
                                getmSelectedAnnotObject().setPointList(freeHandPointList);
                            }
                        }
                        invalidate();
                        return true;

                    default:
                        return false;
                }

            } else if (null != mSelectedAnnotObject && annotationType == AnnotationType.FREEHAND) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN: // Something pressed

                        freeHandPointList = mSelectedAnnotObject.getPointList();
                        float[] rect = mSelectedAnnotObject.getRect();
                        // The freehand hit test is the stored rect in screen coordinates.
                        if (rect[0] <= event.getX() && rect[2] >= event.getX() && rect[1] <= event.getY() && rect[3] >= event.getY()) {

                            Log.d("In Touch Down Edit", "9");
                            STA_EDIT = 0;
                            isMove = true;

                        } else {

                            Log.d("In Touch Down Edit", "OUTSIDE");
                            STA_EDIT = 10;
                            isMove = false;
                        }

                        prevX = x;
                        prevY = y;
                        return true;

                    case MotionEvent.ACTION_MOVE:

                        if (!mSelectedAnnotObject.getAnnotObject().isSaved()) {

                            if (isMove) {

                                x = event.getX();
                                y = event.getY();
                                float deltaX = x - prevX;
                                float deltaY = y - prevY;
                                for (PointF pointF : freeHandPointList) {
                                    pointF.x = pointF.x + deltaX;
                                    pointF.y = pointF.y + deltaY;
                                }

                                prevX = x;
                                prevY = y;
                            }

                            invalidate();
                        }
                        return true;

                    case MotionEvent.ACTION_UP:

                        // code for raise
                        if (STA_EDIT == 10) {
                            // Same commit as the highlight branch. A freehand release that was not
                            // an outside touch only redraws.
                            float[] rect_old = rect_draw.clone();
                            Log.d("0 1 2 3", " " + rect_old[0] + " " + rect_old[1] + " " + rect_old[2] + " " + rect_old[3]);
                            ArrayList<PointF> pointFArrayList = getTransformedPointForInk(freeHandPointList);
                            AnnotObject curAnnotObject = mSelectedAnnotObject.getAnnotObject();
                            curAnnotObject.setPointList(pointFArrayList);
                            rect = Rectangle.transformRectangle(MathUtil.calculateRectForAnyShape(freeHandPointList));

                            rect = transformHigestScale(rect);
                            mTileViewerActivity.editAnnotation(rect, curAnnotObject);
                            freeHandPointList.clear();
                            isMove = false;
                            isResize = false;
                            STA_EDIT = -999;
                            rect_draw = new float[4];
                        }
                        invalidate();
                        return true;

                    default:
                        return false;
                }

            } else {
                // Null entries are skipped; a non-null entry in either branch always returns.
                continue;
            }
        }


        return false;

    }
    private boolean onTouchAnnotCallout(MotionEvent event) {


        float x = event.getX();
        float y = event.getY();
        PointF pointF=new PointF(x,y);


        int size = SelectedAnnotList.size();
        for (int i = 0; i < size; i++) {
            mSelectedAnnotObject = SelectedAnnotList.get(i);

            if (null != mSelectedAnnotObject) {

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN: // Something pressed
                        if (null != mSelectedAnnotObject && DRAW_STATUS == 0) {

                            // Handle search order: hinge 11, knee 12, selection-box corners (1
                            // top-left, 2 top-right, 3 bottom-right, 4 bottom-left), inside the
                            // text box 0, otherwise 10. The corner numbering differs from the
                            // rectangle handlers, where 3 is bottom-left.
                            STA_EDIT = -999;
                            prevX = x;
                            prevY = y;

                            Callout callout = mSelectedAnnotObject.getAnnotObject().getCallout();
                            // Corner handles are tested against CalloutUtil's selection rectangle
                            // around the text box, each within ifPointsInRange's radius.
                            RectF selectionRect = CalloutUtil.getSelectionRect(callout.getTextBox());

                            if (ifPointsInRange(callout.getHingePoint(), pointF)) {
                                STA_EDIT = 11;
                            } else if (ifPointsInRange(callout.getKneePoint(), pointF)) {
                                STA_EDIT = 12;
                            } else if (ifPointsInRange(new PointF(selectionRect.left, selectionRect.top), pointF)) {
                                STA_EDIT = 1;
                            } else if (ifPointsInRange(new PointF(selectionRect.right, selectionRect.top), pointF)) {
                                STA_EDIT = 2;
                            } else if (ifPointsInRange(new PointF(selectionRect.right, selectionRect.bottom), pointF)) {
                                STA_EDIT = 3;
                            } else if (ifPointsInRange(new PointF(selectionRect.left, selectionRect.bottom), pointF)) {
                                STA_EDIT= 4;
                            } else if (Utils.transformRectangle(callout.getTextBox()).contains(x,  y)) {
                                STA_EDIT = 0;
                            } else {
                                STA_EDIT = 10;
                            }
                        }
                        return true;

                    case MotionEvent.ACTION_MOVE:

                        if (!mSelectedAnnotObject.getAnnotObject().isSaved()) {
                            Callout callout = mSelectedAnnotObject.getAnnotObject().getCallout();
                            // Margin kept between the text box and the page edges during a drag.
                            final float screenroom = Utils.convertForDisplay(Utils.getBorder_diff());

                            // Events are skipped unless the pointer moved on both axes since
                            // prevX/prevY. Only body drags update those values, so resize and
                            // handle cases compare against the touch-down point.
                            if (prevX != event.getX() && prevY != event.getY()) {

                                if (null != mSelectedAnnotObject && DRAW_STATUS == 0) {
                                    RectF selectionRect = callout.getTextBox();

                                    switch (STA_EDIT) {

                                        case 0: // drag the whole text box

                                            float x_dif = x - prevX;
                                            float y_dif = y - prevY;
                                            float xOff = 0;
                                            float yOff = 0;

                                            // A shift that would bring the text box within the
                                            // margin of a page edge is dropped on that axis.
                                            // Example: width 1000, right 980, margin 15, dx 10
                                            // gives 1005 > 1000, so dx becomes 0.
                                            if ((x_dif + selectionRect.right + screenroom) > Utils.getTileViewWidthWithScale()
                                                    || (x_dif + selectionRect.left - screenroom) < 0) {
                                                x_dif = xOff;
                                            }
                                            if ((y_dif + selectionRect.bottom + screenroom) > Utils.getTileViewHeightWithScale()
                                                    || (y_dif + selectionRect.top - screenroom) < 0) {
                                                y_dif = yOff;
                                            }

                                            callout.moveTextBox(x_dif, y_dif);

                                            prevX = x;
                                            prevY = y;

                                            break;

                                        case 1: // corner handles of the text box
                                        case 2:
                                        case 3:
                                        case 4:

                                            // The pointer is clamped inside the page, then
                                            // resizeTextBox resizes. Its return value replaces
                                            // STA_EDIT, so later moves continue with the handle it
                                            // reports.
                                            checkForPageBoundary(pointF);
                                            int edit = callout.resizeTextBox(pointF, STA_EDIT);
                                            STA_EDIT = edit;

                                            break;

                                        case 11: // hinge point

                                            checkForPageBoundary(pointF);
                                            // The hinge follows the clamped pointer; case 12
                                            // instead sets the arm length from it.
                                            callout.moveHingePoint(new PointF(pointF.x, pointF.y));

                                            break;

                                        case 12: // knee point

                                            checkForPageBoundary(pointF);
                                            callout.setArmLength(new PointF(pointF.x, pointF.y));

                                            break;
                                    }
                                }
                            }
                        }
                        invalidate();
                        return true;

                    case MotionEvent.ACTION_UP:

                        // code for raise
                        if (STA_EDIT == 10) {

                            // Commit: a copy of the callout scaled by 1/scale brings it to base
                            // units. The object's rect is taken from that copy, and both go to
                            // editAnnotation.
                            Callout callout = new Callout(mSelectedAnnotObject.getAnnotObject().getCallout(), 1 / mTileView.getScale());

                            AnnotObject curAnnotObject = getmSelectedAnnotObject().getAnnotObject();
                            curAnnotObject.setCallout(callout);
                            curAnnotObject.setRect(callout.getRectForCanvas());
                            rect_draw = new float[4];
                            mTileViewerActivity.editAnnotation(curAnnotObject.getRect(), curAnnotObject);

                        } else {
                            if (!mSelectedAnnotObject.getAnnotObject().isSaved()) {

                                // Release after an edit of an unsaved callout refits its text box
                                // to its content, using the font size times the current scale.
                                Callout callout = mSelectedAnnotObject.getAnnotObject().getCallout();
                                callout.setContent(mSelectedAnnotObject.getAnnotObject().getContent());
                                // The page size array holds the scaled height first, then the
                                // scaled width.
                                float[] pageSize = new float[]{mTileView.getBaseHeight() * mTileView.getScale(), mTileView.getBaseWidth() * mTileView.getScale()};
                                AnnotColor fontColor = mSelectedAnnotObject.getAnnotObject().getFontColor();
                                float fontSize = mSelectedAnnotObject.getAnnotObject().getFontSize() * mTileView.getScale();
                                Paint fontPaint = CalloutUtil.getTextPaint(fontColor, fontSize);
                                TextPaint textPaint = new TextPaint(fontPaint);
                                callout.adjustForText(textPaint, pageSize);


                            }
                        }
                        invalidate();
                        invalidate();
                        break;

                    default:
                        invalidate();
                        break;
                }

                return true;

            } else {
                continue;
            }
        }

        return false;
    }

    /*
     * Touch handling for a selected annotation: on down it finds which corner,
     * edge handle or inner area is under the pointer (10 = outside), on move it
     * updates the drawn rectangle, and on up it commits the new rectangle.
     */
    private boolean onTouchAnnotHyperRectCircle(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        for (int i = 0; i < SelectedAnnotList.size(); i++) {
            mSelectedAnnotObject = SelectedAnnotList.get(i);
            if (mSelectedAnnotObject == null)
                continue;
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (mSelectedAnnotObject != null && DRAW_STATUS == 0) {
                        float[] rect = mSelectedAnnotObject.getRect();
                        // Element-wise copy of the stored screen rect, so rect_draw can change
                        // without altering the stored one.
                        rect_draw[0] = rect[0];
                        rect_draw[1] = rect[1];
                        rect_draw[2] = rect[2];
                        rect_draw[3] = rect[3];
                        // The touch-down point is stored as both the origin and the last pointer
                        // position.
                        rect_draw_0[0] = event.getX();
                        rect_draw_0[1] = event.getY();
                        rect_draw_0[2] = event.getX();
                        rect_draw_0[3] = event.getY();
                        STA_EDIT = -999;
                        Log.d("event", " " + event.getX() + " " + event.getY());
                        // Handles sit border_diff (b) outside the rect and are squares of the tap
                        // area (t). Corner 1 is at (left-b, top-b), 2 at (right+b, top-b), 3 at
                        // (left-b, bottom+b), 4 at (right+b, bottom+b). Example: rect
                        // {100,100,200,160}, b 5, t 20: handle 1 covers x and y from 75 to 115.
                        if (rect_draw[0] - Utils.selectedTapArea(mContext) - Utils.getBorder_diff() <= event.getX() && rect_draw[0] - Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getX() && rect_draw[1] - Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getY() && rect_draw[1] - Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getY()) {
                            STA_EDIT = 1;
                            Log.d("In Touch Down Edit", "" + STA_EDIT);
                            return true;
                        } else if (rect_draw[2] + Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getX() && rect_draw[2] + Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getX() && rect_draw[1] - Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getY() && rect_draw[1] - Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getY()) {
                            STA_EDIT = 2;
                            Log.d("In Touch Down Edit", "" + STA_EDIT);
                            return true;
                        } else if (rect_draw[0] - Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getX() && rect_draw[0] - Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getX() && rect_draw[3] + Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getY() && rect_draw[3] + Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getY()) {
                            STA_EDIT = 3;
                            Log.d("In Touch Down Edit", "" + STA_EDIT);
                            return true;
                        } else if (rect_draw[2] + Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getX() && rect_draw[2] + Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getX() && rect_draw[3] + Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getY() && rect_draw[3] + Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getY()) {
                            STA_EDIT = 4;
                            Log.d("In Touch Down Edit", "" + STA_EDIT);
                            return true;
                        } else if (rect_draw[0] - Utils.getBorder_diff() + (((rect_draw[2] + Utils.getBorder_diff()) - (rect_draw[0] - Utils.getBorder_diff())) / 2) - Utils.selectedTapArea(mContext) <= event.getX() && rect_draw[0] - Utils.getBorder_diff() + (((rect_draw[2] + Utils.getBorder_diff()) - (rect_draw[0] - Utils.getBorder_diff())) / 2) + Utils.selectedTapArea(mContext) >= event.getX() && rect_draw[1] - Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getY() && rect_draw[1] - Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getY()) {
                            STA_EDIT = 5;
                            Log.d("In Touch Down Edit", "" + STA_EDIT);
                            return true;
                        } else if (rect_draw[1] - Utils.getBorder_diff() + (((rect_draw[3] + Utils.getBorder_diff()) - (rect_draw[1] - Utils.getBorder_diff())) / 2) - Utils.selectedTapArea(mContext) <= event.getY() && rect_draw[1] - Utils.getBorder_diff() + (((rect_draw[3] + Utils.getBorder_diff()) - (rect_draw[1] - Utils.getBorder_diff())) / 2) + Utils.selectedTapArea(mContext) >= event.getY() && rect_draw[2] + Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getX() && rect_draw[2] + Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getX()) {
                            STA_EDIT = 6;
                            Log.d("In Touch Down Edit", "" + STA_EDIT);
                            return true;
                        } else if (rect_draw[0] - Utils.getBorder_diff() + (((rect_draw[2] + Utils.getBorder_diff()) - (rect_draw[0] - Utils.getBorder_diff())) / 2) - Utils.selectedTapArea(mContext) <= event.getX() && rect_draw[0] - Utils.getBorder_diff() + (((rect_draw[2] + Utils.getBorder_diff()) - (rect_draw[0] - Utils.getBorder_diff())) / 2) + Utils.selectedTapArea(mContext) >= event.getX() && rect_draw[3] + Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getY() && rect_draw[3] + Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getY()) {
                            STA_EDIT = 7;
                            Log.d("In Touch Down Edit", "" + STA_EDIT);
                            return true;
                        } else if (rect_draw[1] - Utils.getBorder_diff() + (((rect_draw[3] + Utils.getBorder_diff()) - (rect_draw[1] - Utils.getBorder_diff())) / 2) - Utils.selectedTapArea(mContext) <= event.getY() && rect_draw[1] - Utils.getBorder_diff() + (((rect_draw[3] + Utils.getBorder_diff()) - (rect_draw[1] - Utils.getBorder_diff())) / 2) + Utils.selectedTapArea(mContext) >= event.getY() && rect_draw[0] - Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getX() && rect_draw[0] - Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getX()) {
                            STA_EDIT = 8;
                            Log.d("In Touch Down Edit", "" + STA_EDIT);
                            return true;
                        } else if (rect_draw[0] <= event.getX() && rect_draw[2] >= event.getX() && rect_draw[1] <= event.getY() && rect_draw[3] >= event.getY()) {
                            Log.d("In Touch Down Edit", "9");
                            STA_EDIT = 0;
                            return true;
                        } else {
                            Log.d("In Touch Down Edit", "OUTSIDE");
                            STA_EDIT = 10;
                            return true;
                        }
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Moves apply only to unsaved annotations, and only when the pointer changed
                    // on both axes.
                    if (!mSelectedAnnotObject.getAnnotObject().isSaved() && (((rect_draw_0[2] != event.getX()) && rect_draw_0[3] != event.getY()))) {
                        Log.d("sfdsdsdsd", String.valueOf(rect_draw_0[0]) + " " + rect_draw_0[1] + " " + rect_draw_0[2] + " " + rect_draw_0[3]);
                        if (mSelectedAnnotObject != null && DRAW_STATUS == 0) {
                            float[] rect = mSelectedAnnotObject.getRect();
                            switch (STA_EDIT){
                                case 0:
                                    // Body: the stored rect is offset by the pointer's movement
                                    // since the previous recorded move, and that position becomes
                                    // the new reference.
                                    rect_draw[0] = rect[0] + (event.getX() - rect_draw_0[2]);
                                    rect_draw[1] = rect[1] + (event.getY() - rect_draw_0[3]);
                                    rect_draw[2] = rect[2] + (event.getX() - rect_draw_0[2]);
                                    rect_draw[3] = rect[3] + (event.getY() - rect_draw_0[3]);
                                    rect_draw_0[2] = event.getX();
                                    rect_draw_0[3] = event.getY();
                                    break;
                                case 9:
                                    rect_draw[0] = event.getX();
                                    rect_draw[1] = event.getY();
                                    rect_draw[2] = event.getX();
                                    rect_draw[3] = event.getY();
                                    break;

                                // Resize cases place the dragged corner or edge at the pointer
                                // minus border_diff and keep the other sides. Case 1 keeps
                                // rect_draw's current right and bottom; the others take the stored
                                // rect's.
                                case 1:
                                    rect_draw[0] = event.getX() - Utils.getBorder_diff();
                                    rect_draw[1] = event.getY() - Utils.getBorder_diff();
                                    rect_draw[2] = rect_draw[2];
                                    rect_draw[3] = rect_draw[3];
                                    break;
                                case 4:
                                    rect_draw[0] = rect[0];
                                    rect_draw[1] = rect[1];
                                    rect_draw[2] = event.getX() - Utils.getBorder_diff();
                                    rect_draw[3] = event.getY() - Utils.getBorder_diff();
                                    break;
                                case 2:
                                    rect_draw[0] = rect[0];
                                    rect_draw[1] = event.getY() - Utils.getBorder_diff();
                                    rect_draw[2] = event.getX() - Utils.getBorder_diff();
                                    rect_draw[3] = rect[3];
                                    break;
                                case 3:
                                    rect_draw[0] = event.getX() - Utils.getBorder_diff();
                                    rect_draw[1] = rect[1];
                                    rect_draw[2] = rect[2];
                                    rect_draw[3] = event.getY() - Utils.getBorder_diff();
                                    break;
                                case 5:
                                    rect_draw[0] = rect[0];
                                    rect_draw[1] = event.getY() - Utils.getBorder_diff();
                                    rect_draw[2] = rect[2];
                                    rect_draw[3] = rect[3];
                                    break;
                                case 6:
                                    rect_draw[0] = rect[0];
                                    rect_draw[1] = rect[1];
                                    rect_draw[2] = event.getX() - Utils.getBorder_diff();
                                    rect_draw[3] = rect[3];
                                    break;
                                case 7:
                                    rect_draw[0] = rect[0];
                                    rect_draw[1] = rect[1];
                                    rect_draw[2] = rect[2];
                                    rect_draw[3] = event.getY() - Utils.getBorder_diff();
                                    break;
                                case 8:
                                    rect_draw[0] = event.getX() - Utils.getBorder_diff();
                                    rect_draw[1] = rect[1];
                                    rect_draw[2] = rect[2];
                                    rect_draw[3] = rect[3];
                                    break;
                                // Other codes, including 10 and -999, show the stored rect
                                // unchanged.
                                default:
                                    rect_draw[0] = rect[0];
                                    rect_draw[1] = rect[1];
                                    rect_draw[2] = rect[2];
                                    rect_draw[3] = rect[3];
                            }
                        }
                    }
                    invalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                    // Outside touch: commit the normalized base-scale rect through editAnnotation
                    // and reset.
                    if (STA_EDIT == 10) {
                        float rect[] = rect_draw.clone();
                        Log.d("0 1 2 3", " " +rect[0] +" " +rect[1]+" " +rect[2] +" " +rect[3] );

                        AnnotObject mNewAnnotation = mSelectedAnnotObject.getAnnotObject();


                        mTileViewerActivity.editAnnotation(transformHigestScale(Rectangle.transformRectangle(rect)), mNewAnnotation);
                        STA_EDIT = -999;
                        rect_draw = new float[4];

                    } else {
                        // Otherwise the rect is stored on the object only, at base scale, and the
                        // edit stays open.
                        float rect[] = rect_draw.clone();
                        mSelectedAnnotObject.getAnnotObject().getAnnotType();
                        AnnotObject annotobj = mSelectedAnnotObject.getAnnotObject();
                        annotobj.setRect(transformHigestScale(Rectangle.transformRectangle(rect)));
                        mSelectedAnnotObject.setAnnotObject(annotobj);

                        STA_EDIT = -999;
                    }
                    invalidate();
                    return true;
                default:
                    return false;
            }
        }
        // Reached only when the selection is empty or all null.
        return true;
    }


    private boolean onTouchAnnotLine(MotionEvent event)
    {
        float x = event.getX();
        float y = event.getY();

        for (int i = 0; i < SelectedAnnotList.size(); i++) {
            mSelectedAnnotObject = SelectedAnnotList.get(i);
            if (mSelectedAnnotObject != null) {


                switch (event.getAction()) {
                    //on touch down
                    case MotionEvent.ACTION_DOWN:

                        rect_draw[0] = event.getX();
                        rect_draw[1] = event.getY();
                        rect_draw[2] = event.getX();
                        rect_draw[3] = event.getY();

                        int mXi = (int) event.getX();
                        int mYi = (int) event.getY();
                        Point point = new Point(mXi, mYi);
                        prevX = x;
                        prevY = y;
                        // Same line-box layout as for arrows: (startX, stopY) and (stopX, startY).
                        selectedLine = mSelectedAnnotObject.getLine();

                        rect_draw[0] = selectedLine.startX;
                        rect_draw[1] = selectedLine.stopY;
                        rect_draw[2] = selectedLine.stopX;
                        rect_draw[3] = selectedLine.startY;

                        ArrayList<PointF> pointList = new ArrayList<PointF>();
                        pointList.add(new PointF(rect_draw[0], rect_draw[1]));
                        pointList.add(new PointF(rect_draw[2], rect_draw[3]));

                        // Bounding rect of the line, widened by the arrow gap for hit testing
                        float[] temp_rect = MathUtil.calculateRectForAnyShape(pointList);
                        float[] temp_rect_arrow = new float[4];
                        temp_rect_arrow[0] = temp_rect[0] - Utils.forArrowGap;
                        temp_rect_arrow[1] = temp_rect[1] - Utils.forArrowGap;
                        temp_rect_arrow[2] = temp_rect[2] + Utils.forArrowGap;
                        temp_rect_arrow[3] = temp_rect[3] + Utils.forArrowGap;

                        // Handles are tested before the body, and the body before outside, as for
                        // arrows. Resizing leaves STA_EDIT unchanged.
                        if (isControlPointsTouched(prevX, prevY, selectedLine, false)) {
                            isResize = true;
                            isMove = false;
                        } else if ((temp_rect_arrow[0] <= event.getX() && temp_rect_arrow[2] >= event.getX()) && (temp_rect_arrow[1] <= event.getY() && temp_rect_arrow[3] >= event.getY())) {
                            Log.d("In Touch Down Edit", "9");
                            isMove = true;
                            isResize = false;
                            STA_EDIT = 0;
                        } else {
                            isMove = false;
                            isResize = false;
                            Log.d("In Touch Down Edit", "OUTSIDE");
                            STA_EDIT = 10;

                        }

                        return true;
                    //on touch move
                    case MotionEvent.ACTION_MOVE:

                        // rect_draw is reset to the line's box before this move, so it lags the
                        // line by one event.
                        if(!mSelectedAnnotObject.getAnnotObject().isSaved()) {

                            rect_draw[0] = selectedLine.startX;
                            rect_draw[1] = selectedLine.stopY;
                            rect_draw[2] = selectedLine.stopX;
                            rect_draw[3] = selectedLine.startY;

                            // Move the selected annot on the line, Initital its mouse down point, distance is dependent on mouse.
                            if (isMove) {
                                // Both branches shift every coordinate by the pointer delta since
                                // the last event.
                                float diffX;
                                float diffY;
                                if (ptIsInDown) {
                                    diffX = x - prevX;
                                    diffY = y - prevY;
                                    selectedLine.startX += diffX;
                                    selectedLine.stopY += diffY;
                                    selectedLine.stopX += diffX;
                                    selectedLine.startY += diffY;
                                } else {
                                    diffX = prevX - x;
                                    diffY = prevY - y;
                                    selectedLine.startX -= diffX;
                                    selectedLine.stopY -= diffY;
                                    selectedLine.stopX -= diffX;
                                    selectedLine.startY -= diffY;
                                }

                                prevX = x;
                                prevY = y;
                            } else if (isResize) {
                                // Resize start
                                if (isStartPtSelected) {
                                    selectedLine.startX = event.getX();
                                    selectedLine.startY = event.getY();
                                } else if (isEndPtSelected) {
                                    selectedLine.stopX = event.getX();
                                    selectedLine.stopY = event.getY();
                                }

                            } else {
                                // A missed touch not marked outside is consumed without a redraw.
                                if (STA_EDIT!=10)
                                {
                                    return true;
                                }

                            }
                            invalidate();
                        }
                        return true;
                    //on touch up
                    case MotionEvent.ACTION_UP:
                        if(STA_EDIT==10) {
                            float[] temp = rect_draw.clone();
                            Log.d("0 1 2 3", " " + temp[0] + " " + temp[1] + " " + temp[2] + " " + temp[3]);
                            float[] tempLine = new float[4];
                            tempLine[0] = selectedLine.startX;
                            tempLine[1] = selectedLine.startY;
                            tempLine[2] = selectedLine.stopX;
                            tempLine[3] = selectedLine.stopY;

                            float[] tempLine2 = transformHigestScale(tempLine);
                            Line line = new Line(tempLine2[0], tempLine2[1], tempLine2[2], tempLine2[3]);

                            if (tempLine2[0] < tempLine2[2] && tempLine2[1] < tempLine2[3])
                                line.setDirection(1);
                            else if (tempLine2[2] < tempLine2[0] && tempLine2[3] < tempLine2[1])
                                line.setDirection(2);
                            else if (tempLine2[0] < tempLine2[2] && tempLine2[3] < tempLine2[1])
                                line.setDirection(3);
                            else if (tempLine2[2] < tempLine2[0] && tempLine2[1] < tempLine2[3])
                                line.setDirection(4);
                            else {
                                if (tempLine2[0] == tempLine2[2])
                                    line.setDirection(4);
                                if (tempLine2[1] == tempLine2[3])
                                    line.setDirection(2);
                            }


                            AnnotObject annotObject = getmSelectedAnnotObject().getAnnotObject();
                            annotObject.setLine(line);
                            mTileViewerActivity.editAnnotation(transformHigestScale(Rectangle.transformRectangle(temp)), annotObject);


                            STA_EDIT = -999;
                            selectedLine = null;
                            isMove = false;
                            isResize = false;
                            rect_draw = new float[4];
                        }
                        else {

                            float[] temp = rect_draw.clone();

                            // After a drag or resize, the object gets the base-scale rect and
                            // line, the selection is reset to this entry, and the tool type is
                            // restored.
                            int type = getmSelectedAnnotObject().getAnnotObject().getAnnotType();

                            AnnotObject annotObject = getmSelectedAnnotObject().getAnnotObject();

                            annotObject.setBoderColor(getmSelectedAnnotObject().getAnnotObject().getBoderColor());
                            annotObject.setFillColor(getmSelectedAnnotObject().getAnnotObject().getFillColor());
                            annotObject.setRect(transformHigestScale(Rectangle.transformRectangle(temp)));

                            annotObject.getAntEntity().setEntityThicknes(getmSelectedAnnotObject().getAnnotObject().getAntEntity().getEntityThicknes());

                            float[] tempLine = new float[4];
                            tempLine[0] = selectedLine.startX;
                            tempLine[1] = selectedLine.startY;
                            tempLine[2] = selectedLine.stopX;
                            tempLine[3] = selectedLine.stopY;

                            float[] tempLine2 = transformHigestScale(tempLine);
                            Line line = new Line(tempLine2[0], tempLine2[1], tempLine2[2], tempLine2[3]);

                            // Independent ifs: axis-aligned lines get no code here.
                            if (tempLine2[0] < tempLine2[2] && tempLine2[1] < tempLine2[3])
                                line.setDirection(1);
                            if (tempLine2[2] < tempLine2[0] && tempLine2[3] < tempLine2[1])
                                line.setDirection(2);
                            if (tempLine2[0] < tempLine2[2] && tempLine2[3] < tempLine2[1])
                                line.setDirection(3);
                            if (tempLine2[2] < tempLine2[0] && tempLine2[1] < tempLine2[3])
                                line.setDirection(4);

                            annotObject.setLine(line);

                            mSelectedAnnotObject.setAnnotObject(annotObject);
                            setmSelectedAnnotObject(mSelectedAnnotObject);
                            STA_EDIT = -999;
                            if (type == AnnotationType.LINE)
                                annotationType = AnnotationType.LINE;
                        }
                        invalidate();
                        return true;
                    default:
                        return false;
                }
            }
        }

        return false;
    }

    private boolean onTouchAnnotMeasurementFreehand(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        for (int i = 0; i < SelectedAnnotList.size(); i++) {
            mSelectedAnnotObject = SelectedAnnotList.get(i);
            if (mSelectedAnnotObject != null) {
                // Acts only while a measurement freehand type is current; for other types the loop
                // ends and false is returned.
                if (annotationType == AnnotationType.MEASUREMENT_FREEHAND_LENGTH || annotationType == AnnotationType.MEASUREMENT_FREEHAND_AREA) {


                    switch (event.getAction()) {
                        //on touch down
                        case MotionEvent.ACTION_DOWN:

                            // Copies the entry's point list reference, so drags move the
                            // annotation's own points.
                            freeHandPointList = mSelectedAnnotObject.getPointList();

                            float[] tempRect = mSelectedAnnotObject.getRect();
                            if ((tempRect[0] <= event.getX() && tempRect[2] >= event.getX()) && (tempRect[1] <= event.getY() && tempRect[3] >= event.getY())) {
                                Log.d("In Touch Down Edit", "9");
                                STA_EDIT = 0;
                                isMove = true;
                            } else {
                                Log.d("In Touch Down Edit", "OUTSIDE");
                                STA_EDIT = 10;
                                isMove = false;
                            }

                            prevX = x;
                            prevY = y;

                            return true;
                        //on touch move
                        case MotionEvent.ACTION_MOVE:

                            if (!mSelectedAnnotObject.getAnnotObject().isSaved()) {

                                if (isMove) {
                                    float diffX = (x - prevX);
                                    float diffY = (y - prevY);

                                    for (PointF point : freeHandPointList) {
                                        point.x += diffX;
                                        point.y += diffY;
                                    }

                                    // The entry's rect moves by the same delta, so the bounding
                                    // box and the hit test stay in step with the points.
                                    float[] rect = mSelectedAnnotObject.getRect();
                                    rect[0] += diffX;
                                    rect[2] += diffX;
                                    rect[1] += diffY;
                                    rect[3] += diffY;
                                    mSelectedAnnotObject.setRect(rect);

                                    prevX = x;
                                    prevY = y;
                                }
                                invalidate();
                            }
                            return true;
                        //on touch up
                        case MotionEvent.ACTION_UP:


                            // Outside touch commits. A release after a drag only redraws, leaving
                            // the moved points on the entry.
                            if (STA_EDIT == 10) {
                                float[] temp = rect_draw.clone();
                                Log.d("0 1 2 3", " " + temp[0] + " " + temp[1] + " " + temp[2] + " " + temp[3]);

                                ArrayList<PointF> modifiedFreeHandPointList = getTransformedPointForInk(freeHandPointList);
                                AnnotObject annotObject = mSelectedAnnotObject.getAnnotObject();
                                annotObject.setPointList(modifiedFreeHandPointList);

                                mTileViewerActivity.editAnnotation(transformHigestScale(Rectangle.transformRectangle(MathUtil.calculateRectForAnyShape(freeHandPointList))), annotObject);


                                STA_EDIT = -999;
                                freeHandPointList.clear();
                                isMove = false;
                                isResize = false;
                                rect_draw = new float[4];
                            }
                            invalidate();
                            return true;
                        default:
                            return false;
                    }
                }

            }
        }

        return false;
    }

    private boolean onTouchAnnotNote(MotionEvent event)
    {

        float x = event.getX();
        float y = event.getY();

        for (int i = 0; i < SelectedAnnotList.size(); i++) {
            mSelectedAnnotObject = SelectedAnnotList.get(i);
            if (mSelectedAnnotObject != null) {

                switch (event.getAction()) {
                    //on touch down
                    case MotionEvent.ACTION_DOWN:

                        // rect_draw is now the entry's own rect array, not a copy, so the moves
                        // below change the stored screen rect directly.
                        rect_draw = mSelectedAnnotObject.getRect();


                        int mXi = (int) event.getX();
                        int mYi = (int) event.getY();
                        Point point = new Point(mXi, mYi);
                        // The triangle test also sets ptIsInDown, which the move branch reads.
                        boolean touchInside = isPointInsideRect(rect_draw, point);

                        if (touchInside) {
                            Log.d("In Touch Down Edit", "9");
                            isMove = true;
                            STA_EDIT = 0;
                        } else {
                            isMove = false;
                            Log.d("In Touch Down Edit", "OUTSIDE");
                            STA_EDIT = 10;
                        }

                        prevX = x;
                        prevY = y;

                        return true;
                    //on touch move
                    case MotionEvent.ACTION_MOVE:

                        if(!mSelectedAnnotObject.getAnnotObject().isSaved()) {


                            // Move the selected annot on the line, Initital its mouse down point, distance is dependent on mouse.
                            if (isMove) {
                                float diffX;
                                float diffY;
                                // Both branches move the rect by the same pointer delta.
                                if (ptIsInDown) {
                                    diffX = (x - prevX);
                                    diffY = (y - prevY);

                                    rect_draw[0] += diffX;
                                    rect_draw[1] += diffY;
                                    rect_draw[2] += diffX;
                                    rect_draw[3] += diffY;
                                } else {
                                    diffX = prevX - x;
                                    diffY = prevY - y;

                                    rect_draw[0] -= diffX;
                                    rect_draw[1] -= diffY;
                                    rect_draw[2] -= diffX;
                                    rect_draw[3] -= diffY;
                                }
                                prevX = x;
                                prevY = y;
                            }
                            invalidate();
                        }
                        return true;
                    //on touch up
                    case MotionEvent.ACTION_UP:
                        // Outside touch: commit the normalized base-scale rect through
                        // editAnnotation.
                        if (STA_EDIT == 10) {
                            float[] temp = rect_draw.clone();
                            Log.d("0 1 2 3", " " + temp[0] + " " + temp[1] + " " + temp[2] + " " + temp[3]);
                            AnnotObject annotObject = mSelectedAnnotObject.getAnnotObject();
                            annotObject.setTextNoteObj(mSelectedAnnotObject.getAnnotObject().getTextNoteObj());

                            mTileViewerActivity.editAnnotation(transformHigestScale(Rectangle.transformRectangle(temp)), annotObject);


                            STA_EDIT = -999;
                            rect_draw = new float[4];
                        } else {
                            float[] temp;
                            temp = rect_draw.clone();

                            int type = mSelectedAnnotObject.getAnnotObject().getAnnotType();

                            AnnotObject annotObject = mSelectedAnnotObject.getAnnotObject();
                            // After a drag, the object's rect is set from NoteTextUtil's
                            // normalization and stays at screen scale.
                            annotObject.setRect(NoteTextUtil.transformRectangle(temp));
                            SelectedAnnotObject so = new SelectedAnnotObject(NoteTextUtil.transformRectangle(temp), mSelectedAnnotObject.getIndex(), annotObject);

                            mSelectedAnnotObject.setAnnotObject(annotObject);
                            STA_EDIT = -999;
                        }
                        invalidate();
                        return true;
                    default:
                        return false;
                }
            }
        }
        // Returned when the selection is empty or all null.
        return true;
    }

	private boolean onTouchAnnotRectCircle(MotionEvent event) {
		float ex = event.getX();
		float ey = event.getY();
		for (int i = 0; i < SelectedAnnotList.size(); i++) {
			mSelectedAnnotObject = SelectedAnnotList.get(i);
			if (mSelectedAnnotObject != null) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					if (mSelectedAnnotObject != null && DRAW_STATUS == 0) {
						float[] rect = mSelectedAnnotObject.getRect();
						// Element-wise copy of the stored screen rect. This handler serves
						// rectangles, circles, clouds, rectangle highlights and measurement
						// ellipses and rectangles.
						rect_draw[0] = rect[0];
						rect_draw[1] = rect[1];
						rect_draw[2] = rect[2];
						rect_draw[3] = rect[3];
						rect_draw_0[0] = event.getX();
						rect_draw_0[1] = event.getY();
						rect_draw_0[2] = event.getX();
						rect_draw_0[3] = event.getY();
						STA_EDIT = -999;
						Log.d("event", " " + event.getX() + " " + event.getY());
						// Same handle layout and order as onTouchAnnotHyperRectCircle, but here
						// each branch falls through to the magnifier check instead of returning.
						if (rect_draw[0] - Utils.selectedTapArea(mContext) - Utils.getBorder_diff() <= event.getX()
								&& rect_draw[0] - Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event
										.getX()
								&& rect_draw[1] - Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event
										.getY()
								&& rect_draw[1] - Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event
										.getY()) {
							Log.d("In Touch Down Edit", "1");
							STA_EDIT = 1;
						} else if (rect_draw[2] + Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event
								.getX()
								&& rect_draw[2] + Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event
										.getX()
								&& rect_draw[1] - Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event
										.getY()
								&& rect_draw[1] - Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event
										.getY()) {
							Log.d("In Touch Down Edit", "2");
							STA_EDIT = 2;
						} else if (rect_draw[0] - Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event
								.getX()
								&& rect_draw[0] - Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event
										.getX()
								&& rect_draw[3] + Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event
										.getY()
								&& rect_draw[3] + Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event
										.getY()) {
							Log.d("In Touch Down Edit", "3");
							STA_EDIT = 3;
						} else if (rect_draw[2] + Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event
								.getX()
								&& rect_draw[2] + Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event
										.getX()
								&& rect_draw[3] + Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event
										.getY()
								&& rect_draw[3] + Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event
										.getY()) {
							Log.d("In Touch Down Edit", "4");
							STA_EDIT = 4;
						} else if (rect_draw[0] - Utils.getBorder_diff()
								+ ((rect_draw[2] + Utils.getBorder_diff())
										- (rect_draw[0] - Utils.getBorder_diff())) / 2
								- Utils.selectedTapArea(mContext) <= event.getX()
								&& rect_draw[0] - Utils.getBorder_diff() + ((rect_draw[2]
										+ Utils.getBorder_diff()) - (rect_draw[0] - Utils.getBorder_diff())) / 2
										+ Utils.selectedTapArea(mContext) >= event.getX()
								&& rect_draw[1] - Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event
										.getY()
								&& rect_draw[1] - Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event
										.getY()) {
							Log.d("In Touch Down Edit", "5");
							STA_EDIT = 5;
						}

						else if (rect_draw[1] - Utils.getBorder_diff()
								+ ((rect_draw[3] + Utils.getBorder_diff())
										- (rect_draw[1] - Utils.getBorder_diff())) / 2
								- Utils.selectedTapArea(mContext) <= event.getY()
								&& rect_draw[1] - Utils.getBorder_diff() + ((rect_draw[3]
										+ Utils.getBorder_diff()) - (rect_draw[1] - Utils.getBorder_diff())) / 2
										+ Utils.selectedTapArea(mContext) >= event.getY()
								&& rect_draw[2] + Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event
										.getX()
								&& rect_draw[2] + Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event
										.getX()) {
							Log.d("In Touch Down Edit", "6");
							STA_EDIT = 6;
						}

						else if (rect_draw[0] - Utils.getBorder_diff()
								+ ((rect_draw[2] + Utils.getBorder_diff())
										- (rect_draw[0] - Utils.getBorder_diff())) / 2
								- Utils.selectedTapArea(mContext) <= event.getX()
								&& rect_draw[0] - Utils.getBorder_diff() + ((rect_draw[2]
										+ Utils.getBorder_diff()) - (rect_draw[0] - Utils.getBorder_diff())) / 2
										+ Utils.selectedTapArea(mContext) >= event.getX()
								&& rect_draw[3] + Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event
										.getY()
								&& rect_draw[3] + Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event
										.getY()) {
							Log.d("In Touch Down Edit", "7");
							STA_EDIT = 7;
						}

						else if (rect_draw[1] - Utils.getBorder_diff()
								+ ((rect_draw[3] + Utils.getBorder_diff())
										- (rect_draw[1] - Utils.getBorder_diff())) / 2
								- Utils.selectedTapArea(mContext) <= event.getY()
								&& rect_draw[1] - Utils.getBorder_diff() + ((rect_draw[3]
										+ Utils.getBorder_diff()) - (rect_draw[1] - Utils.getBorder_diff())) / 2
										+ Utils.selectedTapArea(mContext) >= event.getY()
								&& rect_draw[0] - Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event
										.getX()
								&& rect_draw[0] - Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event
										.getX()) {
							Log.d("In Touch Down Edit", "8");
							STA_EDIT = 8;
						} else if (rect_draw[0] <= event.getX() && rect_draw[2] >= event.getX()
								&& rect_draw[1] <= event.getY() && rect_draw[3] >= event.getY()) {
							Log.d("In Touch Down Edit", "9");
							STA_EDIT = 0;
						} else {
							Log.d("In Touch Down Edit", "OUTSIDE");
							STA_EDIT = 10;
						}
						// For measurement tools on unsaved shapes, grabbing a resize handle (1 to
						// 8) opens the magnifier at the touch.
						if (STA_EDIT < 9 && STA_EDIT > 0 && MeasurementObject.isMeasurementTool(annotationType) && !mSelectedAnnotObject.getAnnotObject().isSaved()) {

							magnifier.setMagnifierVisible(true);
							magnifier.setMagnificationPoint(event, mTileViewerActivity);

						}

					}

					return true;
				case MotionEvent.ACTION_MOVE:
					if (!mSelectedAnnotObject.getAnnotObject().isSaved() && rect_draw_0[2] != event.getX()
							&& rect_draw_0[3] != event.getY()) {
						Log.d("sfdsdsdsd", rect_draw_0[0] + " " + rect_draw_0[1] + " "
								+ rect_draw_0[2] + " " + rect_draw_0[3]);
						if (mSelectedAnnotObject != null && DRAW_STATUS == 0) {
							final float[] rect = mSelectedAnnotObject.getRect();
							int dx = 0, dy = 0;
							switch (STA_EDIT) {

							case 0:
								// Body drag offsets the stored rect by the integer-truncated
								// pointer movement since the last recorded move.
								dx = (int) (ex - rect_draw_0[2]);
								dy = (int) (ey - rect_draw_0[3]);

								rect_draw[0] = rect[0] + dx;
								rect_draw[1] = rect[1] + dy;
								rect_draw[2] = rect[2] + dx;
								rect_draw[3] = rect[3] + dy;

								rect_draw_0[2] = ex;
								rect_draw_0[3] = ey;
								break;
							case 1:
								rect_draw[0] = event.getX() - Utils.getBorder_diff();
								rect_draw[1] = event.getY() - Utils.getBorder_diff();
								rect_draw[2] = rect_draw[2];
								rect_draw[3] = rect_draw[3];
								// Each resize case moves the magnifier to the corner or edge point
								// being dragged. Example: case 5 puts it at ((left + right) / 2,
								// new top).
								magnifier.setMagnificationPoint(rect_draw[0], rect_draw[1], mTileViewerActivity);
								break;
							case 2:
								rect_draw[0] = rect[0];
								rect_draw[1] = event.getY() - Utils.getBorder_diff();
								rect_draw[2] = event.getX() - Utils.getBorder_diff();
								rect_draw[3] = rect[3];
								magnifier.setMagnificationPoint(rect_draw[2], rect_draw[1], mTileViewerActivity);
								break;
							case 3:
								rect_draw[0] = event.getX() - Utils.getBorder_diff();
								rect_draw[1] = rect[1];
								rect_draw[2] = rect[2];
								rect_draw[3] = event.getY() - Utils.getBorder_diff();
								magnifier.setMagnificationPoint(rect_draw[0], rect_draw[3], mTileViewerActivity);
								break;
							case 4:
								rect_draw[0] = rect[0];
								rect_draw[1] = rect[1];
								rect_draw[2] = event.getX() - Utils.getBorder_diff();
								rect_draw[3] = event.getY() - Utils.getBorder_diff();
								magnifier.setMagnificationPoint(rect_draw[2], rect_draw[3], mTileViewerActivity);
								break;
							case 5:
								rect_draw[0] = rect[0];
								rect_draw[1] = event.getY() - Utils.getBorder_diff();
								rect_draw[2] = rect[2];
								rect_draw[3] = rect[3];
								magnifier.setMagnificationPoint((rect_draw[0] + rect_draw[2]) / 2, rect_draw[1],
										mTileViewerActivity);
								break;
							case 6:
								rect_draw[0] = rect[0];
								rect_draw[1] = rect[1];
								rect_draw[2] = event.getX() - Utils.getBorder_diff();
								rect_draw[3] = rect[3];
								magnifier.setMagnificationPoint(rect_draw[2], (rect_draw[1] + rect_draw[3]) / 2,
										mTileViewerActivity);

								break;
							case 7:
								rect_draw[0] = rect[0];
								rect_draw[1] = rect[1];
								rect_draw[2] = rect[2];
								rect_draw[3] = event.getY() - Utils.getBorder_diff();
								magnifier.setMagnificationPoint((rect_draw[0] + rect_draw[2]) / 2, rect_draw[3],
										mTileViewerActivity);

								break;

							case 8:
								rect_draw[0] = event.getX() - Utils.getBorder_diff();
								rect_draw[1] = rect[1];
								rect_draw[2] = rect[2];
								rect_draw[3] = rect[3];
								magnifier.setMagnificationPoint(rect_draw[0], (rect_draw[1] + rect_draw[3]) / 2,
										mTileViewerActivity);

								break;
							case 9:
								rect_draw[0] = event.getX();
								rect_draw[1] = event.getY();
								rect_draw[2] = event.getX();
								rect_draw[3] = event.getY();
								break;
							default:
								rect_draw[0] = rect[0];
								rect_draw[1] = rect[1];
								rect_draw[2] = rect[2];
								rect_draw[3] = rect[3];
							}

						}
					}

					break;
				case MotionEvent.ACTION_UP

				:
					magnifier.setMagnifierVisible(false);
					// The magnifier is hidden, and an outside touch commits the normalized
					// base-scale rect.
					if (STA_EDIT == 10) {
						float[] drawcpy = rect_draw.clone();
						Log.d("0 1 2 3", " " + drawcpy[0] + " " + drawcpy[1] + " " + drawcpy[2] + " "
								+ drawcpy[3]);

						final AnnotObject editAnnotObject = getmSelectedAnnotObject().getAnnotObject();
						mTileViewerActivity.editAnnotation(transformHigestScale(Rectangle.transformRectangle(drawcpy)),
								editAnnotObject);

						STA_EDIT = -999;
						rect_draw = new float[4];
					} else {

						float[] drawcpy = rect_draw.clone();
						int annotType = getmSelectedAnnotObject().getAnnotObject().getAnnotType();
						final AnnotObject editAnnotObject = getmSelectedAnnotObject().getAnnotObject();
						editAnnotObject.setBoderColor(getmSelectedAnnotObject().getAnnotObject().getBoderColor());
						editAnnotObject.setFillColor(getmSelectedAnnotObject().getAnnotObject().getFillColor());
						// After a drag, the object keeps the normalized rect at screen scale, not
						// divided by the scale, and the selection is reset to this entry.
						editAnnotObject.setRect(Rectangle.transformRectangle(drawcpy));
						editAnnotObject.getAntEntity().setEntityThicknes(
								getmSelectedAnnotObject().getAnnotObject().getAntEntity().getEntityThicknes());
						mSelectedAnnotObject.setAnnotObject(editAnnotObject);
						setmSelectedAnnotObject(mSelectedAnnotObject);
						STA_EDIT = -999;

						// Restores the tool type from the annotation's own type for the listed
						// types; any other type leaves annotationType unchanged.
						if (annotType == AnnotationType.RECTANGLE)
							annotationType = AnnotationType.RECTANGLE;
						else if (annotType == AnnotationType.CIRCLE)
							annotationType = AnnotationType.CIRCLE;
						else if (annotType == AnnotationType.RECTANGLE_HIGHLIGHT)
							annotationType = AnnotationType.RECTANGLE_HIGHLIGHT;
						else if (annotType == AnnotationType.HYPERLINK_SQUARE)
							annotationType = AnnotationType.HYPERLINK_SQUARE;
						else if (annotType == AnnotationType.HYPERLINK_CIRCLE)
							annotationType = AnnotationType.HYPERLINK_CIRCLE;
						else if (annotType == AnnotationType.HYPERLINK_CLOUD)
							annotationType = AnnotationType.HYPERLINK_CLOUD;
						else if (annotType == AnnotationType.MEASUREMENT_ELLIPSE)
							annotationType = AnnotationType.MEASUREMENT_ELLIPSE;
						else if (annotType == AnnotationType.MEASUREMENT_RECTANGLE)
							annotationType = AnnotationType.MEASUREMENT_RECTANGLE;
						else if (annotType == AnnotationType.CLOUD)
							annotationType = AnnotationType.CLOUD;
					}
					invalidate();
					break;
				}
				// Redraw after every handled action; the first non-null entry always returns here.
				invalidate();
				return true;
			}
		}

		return false;

	}


    private boolean onTouchAnnotText(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();
        PointF pointF = new PointF(x, y);
        int i = 0;

        // only the first non-null selected annotation handles the event
        for (; i < this.SelectedAnnotList.size(); ++i) {
            this.mSelectedAnnotObject = this.SelectedAnnotList.get(i);
            if (this.mSelectedAnnotObject != null) {

                switch (event.getAction()) {


                    case MotionEvent.ACTION_UP: {

                        // Outside touch: commit the normalized base-scale rect through
                        // editAnnotation and reset.
                        if (STA_EDIT == 10) {
                            float fs[] = rect_draw.clone();
                            Log.d("0 1 2 3", " " + fs[0] + " " + fs[1] + " " + fs[2] + " " + fs[3]);

                            AnnotObject annotObject1 = mSelectedAnnotObject.getAnnotObject();
                            mTileViewerActivity.editAnnotation(transformHigestScale(Rectangle.transformRectangle(fs)), annotObject1);

                            STA_EDIT = -999;
                            rect_draw = new float[4];

                        } else {

                            // After a drag, the rect is normalized, and unsaved text boxes are
                            // grown by adjustForText to fit their content at the current scale.
                            float fs[] = rect_draw.clone();
                            int AnnotType = mSelectedAnnotObject.getAnnotObject().getAnnotType();
                            AnnotObject annotObject2 = this.mSelectedAnnotObject.getAnnotObject();

                            annotObject2.setBoderColor(mSelectedAnnotObject.getAnnotObject().getBoderColor());
                            annotObject2.setFillColor(mSelectedAnnotObject.getAnnotObject().getFillColor());
                            annotObject2.setRect(Rectangle.transformRectangle(fs));
                            annotObject2.getAntEntity().setEntityThicknes(mSelectedAnnotObject.getAnnotObject().getAntEntity().getEntityThicknes());
                            annotObject2.setAnnotType(AnnotType);

                            if (!mSelectedAnnotObject.getAnnotObject().isSaved()) {
                                fs = adjustForText(new TextPaint(CalloutUtil.getTextPaint(annotObject2.getFontColor(), annotObject2.getFontSize() * this.mTileView.getScale())), fs, annotObject2.getContent(), this.mTileView.getScale());
                            }
                            // The object gets the normalized, adjusted rect at screen scale; the
                            // entry gets the adjusted rect.
                            annotObject2.setRect(Rectangle.transformRectangle(fs));
                            this.mSelectedAnnotObject.setRect(fs);
                            this.mSelectedAnnotObject.setAnnotObject(annotObject2);

                            STA_EDIT = -999;

                            // Restores the text tool type.
                            if (AnnotType == AnnotationType.TEXT)
                                annotationType = AnnotType;


                        }

                        invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_DOWN: {

                        if (mSelectedAnnotObject != null && DRAW_STATUS == 0) {
                            float rect[] = this.mSelectedAnnotObject.getRect();
                            // Element-wise copy of the stored rect. The handle layout matches the
                            // other rect editors.
                            this.rect_draw[0] = rect[0];
                            this.rect_draw[1] = rect[1];
                            this.rect_draw[2] = rect[2];
                            this.rect_draw[3] = rect[3];
                            rect_draw_0[0] = event.getX();
                            rect_draw_0[1] = event.getY();
                            rect_draw_0[2] = event.getX();
                            rect_draw_0[3] = event.getY();
                            STA_EDIT = -999;
                            Log.d("event", " " + event.getX() + " " + event.getY());

////resizing from corner (rect_draw[0], rect_draw[1])
                            if (rect_draw[0] - Utils.selectedTapArea(mContext) - Utils.getBorder_diff() <= event.getX() &&
                                    rect_draw[0] - Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getX()
                                    && rect_draw[1] - Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getY() &&
                                    rect_draw[1] - Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getY()) {
                                Log.d("In Touch Down Edit", "1");
                                STA_EDIT = 1;
                                return true;
                            }
////resizing from corner (rect_draw[2], rect_draw[1])
                            else if (rect_draw[2] + Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getX() &&
                                    rect_draw[2] + Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getX()
                                    && rect_draw[1] - Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getY() &&
                                    rect_draw[1] - Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getY()) {
                                Log.d("In Touch Down Edit", "2");
                                STA_EDIT = 2;
                                return true;
                            }

////resizing from corner (rect_draw[0], rect_draw[3])
                            else if (rect_draw[0] - Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getX() &&
                                    rect_draw[0] - Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getX()
                                    && rect_draw[3] + Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getY() &&
                                    rect_draw[3] + Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getY()) {
                                Log.d("In Touch Down Edit", "3");
                                STA_EDIT = 3;
                                return true;
                            }
////resizing from corner (rect_draw[2], rect_draw[3])
                            else if (rect_draw[2] + Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getX() &&
                                    rect_draw[2] + Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getX()
                                    && rect_draw[3] + Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getY() &&
                                    rect_draw[3] + Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getY()) {
                                Log.d("In Touch Down Edit", "4");
                                STA_EDIT = 4;
                                return true;
                            }
////resizing from the middle of the rect_draw[1] edge
                            else if (rect_draw[0] - Utils.getBorder_diff() + (((rect_draw[2] + Utils.getBorder_diff()) - (rect_draw[0] - Utils.getBorder_diff())) / 2f) - Utils.selectedTapArea(mContext) <= event.getX() &&
                                    rect_draw[0] - Utils.getBorder_diff() + (((rect_draw[2] + Utils.getBorder_diff()) - (rect_draw[0] - Utils.getBorder_diff())) / 2f) + Utils.selectedTapArea(mContext) >= event.getX()
                                    && rect_draw[1] - Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getY() &&
                                    rect_draw[1] - Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getY()) {
                                Log.d("In Touch Down Edit", "5");
                                STA_EDIT = 5;
                                return true;
                            }

////resizing from the middle of the rect_draw[2] edge
                            else if (rect_draw[1] - Utils.getBorder_diff() + (((rect_draw[3] + Utils.getBorder_diff()) - (rect_draw[1] - Utils.getBorder_diff())) / 2f) - Utils.selectedTapArea(mContext) <= event.getY() &&
                                    rect_draw[1] - Utils.getBorder_diff() + (((rect_draw[3] + Utils.getBorder_diff()) - (rect_draw[1] - Utils.getBorder_diff())) / 2f) + Utils.selectedTapArea(mContext) >= event.getY()
                                    && rect_draw[2] + Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getX() &&
                                    rect_draw[2] + Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getX()) {
                                Log.d("In Touch Down Edit", "6");
                                STA_EDIT = 6;
                                return true;
                            }
                            ////resizing from the middle of the rect_draw[3] edge
                            else if (rect_draw[0] - Utils.getBorder_diff() + (((rect_draw[2] + Utils.getBorder_diff()) - (rect_draw[0] - Utils.getBorder_diff())) / 2f) - Utils.selectedTapArea(mContext) <= event.getX() &&
                                    rect_draw[0] - Utils.getBorder_diff() + (((rect_draw[2] + Utils.getBorder_diff()) - (rect_draw[0] - Utils.getBorder_diff())) / 2f) + Utils.selectedTapArea(mContext) >= event.getX()
                                    && rect_draw[3] + Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getY() &&
                                    rect_draw[3] + Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getY()) {
                                Log.d("In Touch Down Edit", "7");
                                STA_EDIT = 7;
                                return true;
                            }
                            ////resizing from the middle of the rect_draw[0] edge
                            else if (rect_draw[1] - Utils.getBorder_diff() + (((rect_draw[3] + Utils.getBorder_diff()) - (rect_draw[1] - Utils.getBorder_diff())) / 2f) - Utils.selectedTapArea(mContext) <= event.getY() &&
                                    rect_draw[1] - Utils.getBorder_diff() + (((rect_draw[3] + Utils.getBorder_diff()) - (rect_draw[1] - Utils.getBorder_diff())) / 2f) + Utils.selectedTapArea(mContext) >= event.getY()
                                    && rect_draw[0] - Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getX() &&
                                    rect_draw[0] - Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getX()) {
                                Log.d("In Touch Down Edit", "8");
                                STA_EDIT = 8;
                                return true;
                            }


                                               //// for moving
                            else if (rect_draw[0] <= event.getX() && rect_draw[2] >= event.getX()
                                    && rect_draw[1] <= event.getY() && rect_draw[3] >= event.getY()) {
                                Log.d("In Touch Down Edit", "9");
                                STA_EDIT = 0;
                                return true;

                            } else {
                                // tap outside the annotation: finish editing on release
                                Log.d("In Touch Down Edit", "OUTSIDE");
                                STA_EDIT = 10;
                            }
                        }
                        return true;


                    }
                    case MotionEvent.ACTION_MOVE: {
                        // Moves apply only to unsaved text, and only when the pointer changed on
                        // both axes.
                        if (!this.mSelectedAnnotObject.getAnnotObject().isSaved()
                                && rect_draw_0[2] != event.getX() && rect_draw_0[3] != event.getY()) {
                            Log.d("sfdsdsdsd", rect_draw_0[0] + " " + rect_draw_0[1] + " " + rect_draw_0[2] + " " + rect_draw_0[3]);
                            if (this.mSelectedAnnotObject != null && DRAW_STATUS == 0) {
                                float rect[] = this.mSelectedAnnotObject.getRect();
                                switch (this.STA_EDIT) {
                                    case 0: {
                                        // Body drag accumulates onto rect_draw itself and blocks
                                        // an axis whose shift would bring the normalized box
                                        // within border_diff of a page edge. Example: width 1000,
                                        // right 990, b 5, dx 10 gives 1005 > 1000, so dx becomes
                                        // 0.
                                        float dx = x - rect_draw_0[2];
                                        float dy = y - rect_draw_0[3];

                                        float[] fs = Rectangle.transformRectangle(rect_draw);
                                        if (fs[2] + dx + Utils.getBorder_diff() > Utils.getTileViewWidthWithScale() || fs[0] + dx - Utils.getBorder_diff() < 0)
                                            dx = 0;
                                        if (fs[3] + dy + Utils.getBorder_diff() > Utils.getTileViewHeightWithScale() || fs[1] + dy - Utils.getBorder_diff() < 0)
                                            dy = 0;


                                        this.rect_draw[0] = rect_draw[0] + dx;
                                        this.rect_draw[1] = rect_draw[1] + dy;
                                        this.rect_draw[2] = rect_draw[2] + dx;
                                        this.rect_draw[3] = rect_draw[3] + dy;


                                        rect_draw_0[2] = event.getX();
                                        rect_draw_0[3] = event.getY();
                                        break;
                                    }
                                    case 1: {
                                        // Resize cases clamp the pointer into the page and place
                                        // the handle exactly at it, with no border_diff
                                        // subtraction.
                                        checkForPageBoundary(pointF);
                                        this.rect_draw[0] = pointF.x;
                                        this.rect_draw[1] = pointF.y;
                                        // Case 1 keeps rect_draw's current right and bottom; the
                                        // other cases take the stored rect's values.
                                        this.rect_draw[2] = rect_draw[2];
                                        this.rect_draw[3] = rect_draw[3];
                                        break;
                                    }

                                    case 2: {
                                        checkForPageBoundary(pointF);
                                        this.rect_draw[0] = rect[0];
                                        this.rect_draw[1] = pointF.y;
                                        this.rect_draw[2] = pointF.x;
                                        this.rect_draw[3] = rect[3];
                                        break;
                                    }
                                    case 3: {
                                        checkForPageBoundary(pointF);
                                        this.rect_draw[0] = pointF.x;
                                        this.rect_draw[1] = rect[1];
                                        this.rect_draw[2] = rect[2];
                                        this.rect_draw[3] = pointF.y;
                                        break;
                                    }
                                    case 4: {
                                        checkForPageBoundary(pointF);
                                        this.rect_draw[0] = rect[0];
                                        this.rect_draw[1] = rect[1];
                                        this.rect_draw[2] = pointF.x;
                                        this.rect_draw[3] = pointF.y;
                                        break;
                                    }
                                    case 5: {
                                        checkForPageBoundary(pointF);
                                        this.rect_draw[0] = rect[0];
                                        this.rect_draw[1] = pointF.y;
                                        this.rect_draw[2] = rect[2];
                                        this.rect_draw[3] = rect[3];
                                        break;
                                    }
                                    case 6: {
                                        checkForPageBoundary(pointF);
                                        this.rect_draw[0] = rect[0];
                                        this.rect_draw[1] = rect[1];
                                        this.rect_draw[2] = pointF.x;
                                        this.rect_draw[3] = rect[3];
                                        break;
                                    }
                                    case 7: {
                                        checkForPageBoundary(pointF);
                                        this.rect_draw[0] = rect[0];
                                        this.rect_draw[1] = rect[1];
                                        this.rect_draw[2] = rect[2];
                                        this.rect_draw[3] = pointF.y;
                                        break;
                                    }
                                    case 8: {
                                        checkForPageBoundary(pointF);
                                        this.rect_draw[0] = pointF.x;
                                        this.rect_draw[1] = rect[1];
                                        this.rect_draw[2] = rect[2];
                                        this.rect_draw[3] = rect[3];
                                        break;
                                    }
                                    case 9:
                                        this.rect_draw[0] = event.getX();
                                        this.rect_draw[1] = event.getY();
                                        this.rect_draw[2] = event.getX();
                                        this.rect_draw[3] = event.getY();
                                        break;
                                    default: {
                                        this.rect_draw[0] = rect[0];
                                        this.rect_draw[1] = rect[1];
                                        this.rect_draw[2] = rect[2];
                                        this.rect_draw[3] = rect[3];

                                    }


                                }
                            }
                        }
                        break;


                    }

                }


                // Every action reaching here redraws and is consumed.
                invalidate();
                return true;
            }
        }
        return false;
    }

    private boolean onTouchArrow(MotionEvent event) {

        boolean isDrawn = false;
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {

                // Start and end both begin at the touch point.
                rect_draw[0] = event.getX();
                rect_draw[1] = event.getY();
                rect_draw[2] = event.getX();
                rect_draw[3] = event.getY();
                Point point = new Point((int) event.getX(), (int) event.getY());
                prevX = x;
                prevY = y;
                isDrawn = true;
                break;
            }
            case MotionEvent.ACTION_MOVE: {

                rect_draw_0[2] = event.getX();
                rect_draw_0[3] = event.getY();
                // rect_draw spans from the touch-down point to the current pointer for the
                // preview; prevX/prevY stay at the start.
                rect_draw[0] = prevX;
                rect_draw[1] = prevY;
                rect_draw[2] = event.getX();
                rect_draw[3] = event.getY();
                float fs[] = rect_draw.clone();
                Log.d("0 1 2 3", " " + fs[0] + " " + fs[1] + " " + fs[2] + " " + fs[3]);
                invalidate();
                isDrawn = true;
                break;

            }


            case MotionEvent.ACTION_UP: {


                rect_draw[2] = event.getX();
                rect_draw[3] = event.getY();


                // Tap: annotationDrawnWithTap ends create mode and detaches this view, and the
                // handler returns false.
                if (annotationDrawnWithTap(rect_draw))
                    return false;
                // A base-scale copy is made, so rect_draw keeps its screen values until it is
                // reset.
                float fs[] = transformHigestScale(rect_draw.clone());
                Line line = new Line(fs[0], fs[1], fs[2], fs[3]);
                // Same direction codes as the arrow edit commit.
                if (fs[0] < fs[2] && fs[1] < fs[3]) {
                    line.setDirection(1);
                } else if (fs[2] < fs[0] && fs[3] < fs[1]) {
                    line.setDirection(2);
                } else if (fs[0] < fs[2] && fs[3] < fs[1]) {
                    line.setDirection(3);
                } else if (fs[2] < fs[0] && fs[1] < fs[3]) {
                    line.setDirection(4);
                } else {

                    // Vertical arrows get 4 going down and 3 going up. In the horizontal case
                    // fs[1] equals fs[3], so the code is 1.
                    if (fs[0] == fs[2]) {
                        if (fs[1] < fs[3]) {
                            line.setDirection(4);
                        } else {
                            line.setDirection(3);
                        }
                    }
                    if (fs[1] == fs[3]) {

                        if (fs[1] > fs[3]) {
                            line.setDirection(2);
                        } else {
                            line.setDirection(1);
                        }
                    }

                }


                // New annotation with the current thickness and stroke and fill colours; its rect
                // is normalized from the base-scale endpoints.
                AnnotObject annotObject = new AnnotObject();
                annotObject.setLine(line);
                annotObject.getAntEntity().setEntityThicknes("" + viewerConstants.mThickness);
                annotObject.setBoderColor(new AnnotColor(viewerConstants.sAlpha, viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue, viewerConstants.sInitialcolor));
                annotObject.setFillColor(new AnnotColor(viewerConstants.fAlpha, viewerConstants.fRed, viewerConstants.fGreen, viewerConstants.fBlue, viewerConstants.fInitialcolor));
                mTileViewerActivity.addAnnotation(Rectangle.transformRectangle(fs), annotationType, annotObject);

                // Single-click mode ends creation after one shape and refreshes the toolbar;
                // otherwise the tool stays active.
                if (mTileViewerActivity.getTileViewerUtil().getmIsSilgleClick()) {
                    DRAW_STATUS = 0;
                    ToolBarUtility.getInstance().refreshInit(true);

                }

                rect_draw = new float[4];
                invalidate();
            }
            isDrawn = true;
            break;

       }
        // False for actions other than down, move and up.
        return isDrawn;

    }

    private boolean onTouchFreeHand(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();



        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The list is null only before first use. After each commit it is replaced by an empty
            // list, so this Path is created once and keeps gathering every stroke's segments.
            if(freeHandPointList == null) {
                freeHandPointList = new ArrayList<PointF>();
                path = new Path();
            }



            path.moveTo(x, y);
            path.lineTo(x,y);

            freeHandPointList.add(new PointF(x,y));


            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {


            // x and y are this event's own coordinates, so the averaged point equals the pointer
            // and each move adds the pointer position.
            path.quadTo(x,y, (event.getX()+x)/2, (event.getY()+ y)/2);
            freeHandPointList.add(new PointF((event.getX()+ x)/2,(event.getY()+ y)/2));


            float rect[] = MathUtil.calculateRectForAnyShape(freeHandPointList);


            // No redraw happens until the stroke's box exceeds the no-shape area.
            if(!checkIfNotShape(rect))
                invalidate();


            return true;


        } else if (event.getAction() == MotionEvent.ACTION_UP) {

            // Base-scale copy of the points for storage.
            ArrayList<PointF> tempPointList = getTransformedPointForInk(freeHandPointList);


            float rect[] = MathUtil.calculateRectForAnyShape(freeHandPointList);

            // A tap-sized stroke is discarded, and annotationDrawnWithTap ends create mode.
            if(annotationDrawnWithTap(rect)){
                freeHandPointList.clear();
                return true;
            }


            // Freehand ink stores the tool thickness and colours.
            if(annotationType == AnnotationType.FREEHAND){ // ink
                AnnotObject annotObject = new AnnotObject();

                annotObject.setPointList(tempPointList);



                annotObject.getAntEntity().setEntityThicknes(""+viewerConstants.mThickness);
                annotObject.setBoderColor(new AnnotColor(viewerConstants.sAlpha,
                        viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue,
                        viewerConstants.sInitialcolor));
                annotObject.setFillColor(new AnnotColor(viewerConstants.fAlpha, viewerConstants.fRed,
                        viewerConstants.fGreen, viewerConstants.fBlue, viewerConstants.fInitialcolor));
                mTileViewerActivity.addAnnotation(transformHigestScale(Rectangle.transformRectangle(rect)), annotationType, annotObject);
            }else if(annotationType == AnnotationType.HIGHLIGHT){ // highlight

                AnnotObject annotObject = new AnnotObject();
                annotObject.setPointList(tempPointList);

                // Highlights store the highlight thickness and force both colours' alpha to the
                // highlight opacity.
                annotObject.getAntEntity().setEntityThicknes(""+viewerConstants.mThicknessForHighLight);
                annotObject.setBoderColor(new AnnotColor(ViewerConstants.mOpacityForHighLight, viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue,
                        viewerConstants.sInitialcolor));
                annotObject.setFillColor(new AnnotColor(ViewerConstants.mOpacityForHighLight, viewerConstants.fRed, viewerConstants.fGreen,
                        viewerConstants.fBlue, viewerConstants.fInitialcolor));
                mTileViewerActivity.addAnnotation(transformHigestScale(Rectangle.transformRectangle(rect)), annotationType, annotObject);
            }

            if (mTileViewerActivity.getTileViewerUtil().getmIsSilgleClick()) {
                DRAW_STATUS = 0;
                ToolBarUtility.getInstance().refreshInit(true);

            }

            rect_draw = new float[4]; // reset point array

            // A fresh empty list for the next stroke.
            freeHandPointList =new ArrayList<>();

            invalidate();

            return true;
        }
        return false;
    }

    private boolean onTouchCloud(MotionEvent event) {

        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:

                this.invalidate();


                rect_draw[0] = event.getX();
                rect_draw[1] = event.getY();
                rect_draw[2] = event.getX();
                rect_draw[3] = event.getY();


                return true;
            case MotionEvent.ACTION_MOVE:

                this.invalidate();

                rect_draw[2] = event.getX();
                rect_draw[3] = event.getY();

                rect_draw_0[2] = event.getX();
                rect_draw_0[3] = event.getY();
                break;
            case MotionEvent.ACTION_UP:

                Log.d("travers X Y", " " + rect_draw[2] + " " + rect_draw[3]);


                // Commits only in create mode; tap-sized boxes cancel through
                // annotationDrawnWithTap.
                if (DRAW_STATUS == 1) {
                    rect_draw[2] = event.getX();
                    rect_draw[3] = event.getY();

                    if(annotationDrawnWithTap(rect_draw))
                        return true;
                    float[] copyRect = rect_draw.clone();

                    Log.d("0 1 2 3", " " + copyRect[0] + " " + copyRect[1] + " " +
                            copyRect[2] + " " + copyRect[3]);

                    AnnotObject annotObject = new AnnotObject();


                    annotObject.getAntEntity().setEntityThicknes("" + viewerConstants.mThickness);
                    annotObject.setBoderColor(new AnnotColor(viewerConstants.sAlpha,
                            viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue,
                            viewerConstants.sInitialcolor));
                    annotObject.setFillColor(new AnnotColor(viewerConstants.fAlpha, viewerConstants.fRed,
                            viewerConstants.fGreen, viewerConstants.fBlue, viewerConstants.fInitialcolor));


                    // Normalized, then divided by the scale.
                    copyRect = Rectangle.transformRectangle(copyRect);

                    copyRect = transformHigestScale(copyRect);
                    mTileViewerActivity.addAnnotation(copyRect, annotationType, annotObject);


                    if (mTileViewerActivity.getTileViewerUtil().getmIsSilgleClick()) {
                        DRAW_STATUS = 0;
                        ToolBarUtility.getInstance().refreshInit(true);
                    }


                    rect_draw = new float[4]; // reset point array
                }
                this.invalidate();

                break;
            default:
                return false;
        }
        this.invalidate();
        return true;
    }

    private boolean onTouchCircle(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();

        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:

                invalidate();


                rect_draw[0] = event.getX();
                rect_draw[1] = event.getY();
                rect_draw[2] = event.getX();
                rect_draw[3] = event.getY();


                return true;
            case MotionEvent.ACTION_MOVE:


                this.invalidate();


                rect_draw[2] = event.getX();
                rect_draw[3] = event.getY();

                rect_draw_0[2] = event.getX();
                rect_draw_0[3] = event.getY();



                break;
            case MotionEvent.ACTION_UP:

                Log.d("travers X Y", " " + rect_draw[2] + " " + rect_draw[3]);


                // Same flow as the cloud tool: normalized base-scale rect, tool colours, then
                // leave create mode when single-click is on.
                if (DRAW_STATUS == 1) {

                    rect_draw[2] = event.getX();
                    rect_draw[3] = event.getY();

                    if(annotationDrawnWithTap(rect_draw))
                        return true;


                    float[] copyRect = rect_draw.clone();

                    Log.d("0 1 2 3", " " + copyRect[0] + " " + copyRect[1] + " " +
                            copyRect[2] + " " + copyRect[3]);

                    copyRect = Rectangle.transformRectangle(copyRect);




                    AnnotObject annotObject = new AnnotObject();


                    annotObject.getAntEntity().setEntityThicknes("" + viewerConstants.mThickness);
                    annotObject.setBoderColor(new AnnotColor(viewerConstants.sAlpha,
                            viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue,
                            viewerConstants.sInitialcolor));
                    annotObject.setFillColor(new AnnotColor(viewerConstants.fAlpha, viewerConstants.fRed,
                            viewerConstants.fGreen, viewerConstants.fBlue, viewerConstants.fInitialcolor));

                    copyRect = transformHigestScale(copyRect);


                    mTileViewerActivity.addAnnotation(copyRect, annotationType, annotObject);

                    if (mTileViewerActivity.getTileViewerUtil().getmIsSilgleClick()) {
                        DRAW_STATUS = 0;
                        ToolBarUtility.getInstance().refreshInit(true);
                    }


                    rect_draw = new float[4]; // reset point array
                }
                this.invalidate();

                break;
            default:
                return false;
        }
        this.invalidate();
        return true;
    }

    /**
     * this is callout draw function using ontouch of activity
     *
     * @param event to get old points
     * @return true if drawing else false
     */
    private boolean onTouchCallout(MotionEvent event) {


        float x = event.getX();
        float y = event.getY();
        PointF p = new PointF(x, y);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            // New callout built from the touch point, passed as both constructor points.
            callout = new Callout(p, p);

            prevX = x;
            prevY = y;
            // Marks that no move has happened yet.
            isStartPtSelected = true;
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

            isStartPtSelected = false;
            RectF rect = callout.getTextBox();
            // The border stroke width is the margin: a shift that would bring the text box within
            // it of a page edge is dropped on that axis.
            float strokeWidth = paint_border.getStrokeWidth();
            float offSetX = x - prevX;
            float offSetY = y - prevY;
            if ((rect.right + offSetX + strokeWidth > Utils.getTileViewWidthWithScale()) ||
                    (rect.left + offSetX - strokeWidth) < 0) {
                offSetX = 0;
            }

            if ((rect.bottom + offSetY + strokeWidth > Utils.getTileViewHeightWithScale()) ||
                    (rect.top + offSetY - strokeWidth) < 0) {
                offSetY = 0;
            }
            callout.moveTextBox(offSetX, offSetY);
            prevX = x;
            prevY = y;

            invalidate();


            return true;


        } else if (event.getAction() == MotionEvent.ACTION_UP) {


            if (isStartPtSelected == true) {// a tap without a move creates no callout
                callout = null;
                return true;
            }

            /**
             * open callout dialog
             */

            float scale = 1.0f / mTileView.getScale();
            // Copy scaled to base units. The object carries the callout type, colours, font
            // colour, base rect, and a TextNoteObject with a fresh TextView and the default font
            // size.
            Callout temCallout = new Callout(callout, scale);
            AnnotObject annotObject = new AnnotObject();


            annotObject.setAnnotType(AnnotationType.CALLOUT);
            annotObject.getAntEntity().setEntityThicknes("" + viewerConstants.mThickness);
            annotObject.setBoderColor(new AnnotColor(viewerConstants.sAlpha,
                    viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue,
                    viewerConstants.sInitialcolor));
            annotObject.setFillColor(new AnnotColor(viewerConstants.fAlpha, viewerConstants.fRed,
                    viewerConstants.fGreen, viewerConstants.fBlue, viewerConstants.fInitialcolor));
            annotObject.setFontColor(new AnnotColor(viewerConstants.tAlpha, viewerConstants.tRed,
                    viewerConstants.tGreen, viewerConstants.tBlue, viewerConstants.tInitialcolor));

            annotObject.setCallout(temCallout);
            annotObject.setRect(temCallout.getRectForCanvas().clone());


            TextNoteObject textNoteObject = new TextNoteObject();
            textNoteObject.setTextView(new TextView(getContext()));
            textNoteObject.setFontSize(viewerConstants.fontSize);


            annotObject.setTextNoteObj(textNoteObject);

            // The callout dialog receives the object; this handler does not add the annotation
            // itself.
            new DialogUtility().showDialogForCallout(mTileViewerActivity, annotObject, false);

            // Creation always ends here, whatever the single-click setting.
            DRAW_STATUS = 0;
            callout = null;
            rect_draw = new float[4]; // reset point array
            ToolBarUtility.getInstance().refreshInit(true);


            this.invalidate();
            return true;
        }

        return false;
    }

    private boolean onTouchCalibrationLine(MotionEvent e) {

        float x = e.getX();
        float y = e.getY();

        // The magnifier follows every event before the action is examined.
        magnifier.setMagnificationPoint(e,mTileViewerActivity);

        if (e.getAction() == MotionEvent.ACTION_DOWN) {


            magnifier.setMagnifierVisible(true);

            // The static calibrated flag is cleared when a new calibration line starts.
            CalibrationLine.isCalibrated = false;




            rect_draw[0] = e.getX();
            rect_draw[1] = e.getY();
            rect_draw[2] = e.getX();
            rect_draw[3] = e.getY();


            Point point = new Point((int) e.getX(), (int) e.getY());


            prevX = x;
            prevY = y;

            return true;
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {


            rect_draw_0[2] = e.getX();
            rect_draw_0[3] = e.getY();


            // Preview runs from the touch-down point to the current pointer.
            rect_draw[0] = prevX;
            rect_draw[1] = prevY;

            rect_draw[2] = e.getX();
            rect_draw[3] = e.getY();

            float copyRect[] = rect_draw.clone();

            Log.d("0 1 2 3", " " + copyRect[0] + " " + copyRect[1] + " " +
                    copyRect[2] + " " + copyRect[3]);

            invalidate();


            return true;


        } else if (e.getAction() == MotionEvent.ACTION_UP) {

            magnifier.setMagnifierVisible(false);

            rect_draw[2] = e.getX();
            rect_draw[3] = e.getY();


            // A tap-sized line cancels creation.
            if(annotationDrawnWithTap(rect_draw))
                return true;


            invalidate();

            /**
             * transform to the highest scale and
             * open calibrator dialog
             */

            float copyRect[] = rect_draw.clone();

            // The base-scale endpoints, not normalized, form the Line and go to CalibratorDialog
            // with the tool type; the dialog handles creation from there.
            copyRect = transformHigestScale(copyRect);

            final Line line = new Line(copyRect[0], copyRect[1], copyRect[2], copyRect[3]);
            AnnotObject annotObject = new AnnotObject();

            annotObject.setLine(line);


            annotObject.getAntEntity().setEntityThicknes("" + viewerConstants.mThickness);
            annotObject.setBoderColor(new AnnotColor(viewerConstants.sAlpha,
                    viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue,
                    viewerConstants.sInitialcolor));
            annotObject.setFillColor(new AnnotColor(viewerConstants.fAlpha, viewerConstants.fRed,
                    viewerConstants.fGreen, viewerConstants.fBlue, viewerConstants.fInitialcolor));
            // Font size fixed at 12.
            annotObject.setFontSize(12f);


            new CalibratorDialog(getContext(), copyRect, annotationType, annotObject).show();

            if (mTileViewerActivity.getTileViewerUtil().getmIsSilgleClick()) {
                DRAW_STATUS = 0;
                ToolBarUtility.getInstance().refreshInit(true);

            }
            rect_draw = new float[4]; // reset point array

            return true;
        }

        return false;
    }

    private boolean onTouchHyperCloud(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();

        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:

                this.invalidate();


                rect_draw[0] = event.getX();
                rect_draw[1] = event.getY();
                rect_draw[2] = event.getX();
                rect_draw[3] = event.getY();



                return true;
            case MotionEvent.ACTION_MOVE:


                this.invalidate();


                rect_draw[2] = event.getX();
                rect_draw[3] = event.getY();

                rect_draw_0[2] = event.getX();
                rect_draw_0[3] = event.getY();



                break;
            case MotionEvent.ACTION_UP:

                Log.d("travers X Y", " " + rect_draw[2] + " " + rect_draw[3]);


                // Only create mode commits; the toolbar is refreshed on every release regardless.
                if (DRAW_STATUS == 1) {

                    rect_draw[2] = event.getX();
                    rect_draw[3] = event.getY();


                    if(annotationDrawnWithTap(rect_draw))
                        return true;



                    float copyRect[] = rect_draw.clone();

                    Log.d("0 1 2 3", " " + copyRect[0] + " " + copyRect[1] + " " +
                            copyRect[2] + " " + copyRect[3]);



                    AnnotObject annotObject = new AnnotObject();


                    annotObject.getAntEntity().setEntityThicknes("" + viewerConstants.mThickness);
                    annotObject.setBoderColor(new AnnotColor(viewerConstants.sAlpha,
                            viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue,
                            viewerConstants.sInitialcolor));
                    annotObject.setFillColor(new AnnotColor(viewerConstants.fAlpha, viewerConstants.fRed,
                            viewerConstants.fGreen, viewerConstants.fBlue, viewerConstants.fInitialcolor));

                    copyRect = Rectangle.transformRectangle(copyRect);
                    copyRect = transformHigestScale(copyRect);

                    annotObject.setRect(copyRect);

                    // The index is the scale layout's current child count, the position the new
                    // view will take.
                    annotObject.setIndex(mTileViewerActivity.getScaleLayout().getChildCount());

                    // Added with the fixed HYPERLINK_CLOUD type, then the hyperlink popup opens
                    // for the new object.
                    mTileViewerActivity.addAnnotation(annotObject.getRect(), AnnotationType.HYPERLINK_CLOUD, annotObject);

                    HyperlinkUtils.getInstance().showHyperlinkCreationPopup(annotObject);




                    // Creation ends after one hyperlink shape, whatever the single-click setting.
                    DRAW_STATUS = 0;
                    ToolBarUtility.getInstance().refreshInit(true);



                    rect_draw = new float[4]; // reset point array
                }
                ToolBarUtility.getInstance().refreshInit(true);


                this.invalidate();


                break;
            default:
                return false;
        }
        this.invalidate();
        return true;
    }

    private boolean onTouchHyperCircle(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();

        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:

                this.invalidate();


                rect_draw[0] = event.getX();
                rect_draw[1] = event.getY();
                rect_draw[2] = event.getX();
                rect_draw[3] = event.getY();



                return true;
            case MotionEvent.ACTION_MOVE:


                this.invalidate();


                rect_draw[2] = event.getX();
                rect_draw[3] = event.getY();

                rect_draw_0[2] = event.getX();
                rect_draw_0[3] = event.getY();



                break;
            case MotionEvent.ACTION_UP:

                Log.d("travers X Y", " " + rect_draw[2] + " " + rect_draw[3]);


                // Same commit as the hyperlink cloud, with the type fixed to HYPERLINK_CIRCLE.
                if (DRAW_STATUS == 1) {

                    rect_draw[2] = event.getX();
                    rect_draw[3] = event.getY();


                    if(annotationDrawnWithTap(rect_draw))
                        return true;



                    float copyRect[] = rect_draw.clone();

                    Log.d("0 1 2 3", " " + copyRect[0] + " " + copyRect[1] + " " +
                            copyRect[2] + " " + copyRect[3]);



                    AnnotObject annotObject = new AnnotObject();


                    annotObject.getAntEntity().setEntityThicknes("" + viewerConstants.mThickness);
                    annotObject.setBoderColor(new AnnotColor(viewerConstants.sAlpha,
                            viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue,
                            viewerConstants.sInitialcolor));
                    annotObject.setFillColor(new AnnotColor(viewerConstants.fAlpha, viewerConstants.fRed,
                            viewerConstants.fGreen, viewerConstants.fBlue, viewerConstants.fInitialcolor));

                    copyRect = Rectangle.transformRectangle(copyRect);
                    copyRect = transformHigestScale(copyRect);

                    annotObject.setRect(copyRect);

                    annotObject.setIndex(mTileViewerActivity.getScaleLayout().getChildCount());

                    mTileViewerActivity.addAnnotation(annotObject.getRect(), AnnotationType.HYPERLINK_CIRCLE, annotObject);

                    HyperlinkUtils.getInstance().showHyperlinkCreationPopup(annotObject);




                    DRAW_STATUS = 0;
                    ToolBarUtility.getInstance().refreshInit(true);



                    rect_draw = new float[4]; // reset point array
                }
                ToolBarUtility.getInstance().refreshInit(true);


                this.invalidate();


                break;
            default:
                return false;
        }
        this.invalidate();
        return true;
    }

	// handle touch event for Hyperlink

    private boolean onTouchHyperRect(final MotionEvent event)
    {
        float touchX = event.getX();
        float touchY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                rect_draw[0] = event.getX();
                rect_draw[1] = event.getY();
                rect_draw[2] = event.getX();
                rect_draw[3] = event.getY();

                return true;

            case MotionEvent.ACTION_MOVE:
                // calculate the end point of the drawing
                rect_draw[2] = event.getX();
                rect_draw[3] = event.getY();

                rect_draw_0[2] = event.getX();
                rect_draw_0[3] = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                Log.d("travers X Y", " " + rect_draw[2] + " " + rect_draw[3]);

                // Same commit as the other hyperlink tools, with the type fixed to
                // HYPERLINK_SQUARE.
                if (DRAW_STATUS == 1) {
                    rect_draw[2] = event.getX();
                    rect_draw[3] = event.getY();

                    if (annotationDrawnWithTap(rect_draw))
                        return true;

                    float[] rect = rect_draw.clone();
                    Log.d("0 1 2 3", " " + rect[0] + " " + rect[1] + " " + rect[2] + " " + rect[3]);

                    AnnotObject obj = new AnnotObject();
                    obj.getAntEntity().setEntityThicknes(String.valueOf(viewerConstants.mThickness));
                    AnnotColor lineColor = new AnnotColor(viewerConstants.sAlpha, viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue, viewerConstants.sInitialcolor);
                    obj.setBoderColor(lineColor);
                    AnnotColor fillAnnotColor = new AnnotColor(viewerConstants.fAlpha, viewerConstants.fRed, viewerConstants.fGreen, viewerConstants.fBlue, viewerConstants.fInitialcolor);
                    obj.setFillColor(fillAnnotColor);

                    float[] ptArray = Rectangle.transformRectangle(rect);
                    ptArray = transformHigestScale(ptArray);
                    obj.setRect(ptArray);
                    obj.setIndex(mTileViewerActivity.getScaleLayout().getChildCount());
                    mTileViewerActivity.addAnnotation(obj.getRect(), AnnotationType.HYPERLINK_SQUARE, obj);

                    HyperlinkUtils.getInstance().showHyperlinkCreationPopup(obj);

                    DRAW_STATUS = 0;
                    ToolBarUtility.getInstance().refreshInit(true);
                    // Set rect
                    rect_draw = new float[4];
                }
                ToolBarUtility.getInstance().refreshInit(true);
                invalidate();
                break;

            default:
                return false;
        }

        invalidate();
        return true;
    }

	// handle touch event for Line

    private boolean onTouchLine(final MotionEvent event)
    {
        float touchX = event.getX();
        float touchY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // calculate the start point of the line
                rect_draw[0] = event.getX();
                rect_draw[1] = event.getY();
                rect_draw[2] = event.getX();
                rect_draw[3] = event.getY();

                new Point((int) event.getX(), (int) event.getY());
                prevX = touchX;
                prevY = touchY;
                return true;

            case MotionEvent.ACTION_MOVE:
                rect_draw_0[2] = event.getX();
                rect_draw_0[3] = event.getY();

                // Preview runs from the touch-down point to the current pointer.
                rect_draw[0] = prevX;
                rect_draw[1] = prevY;
                rect_draw[2] = event.getX();
                rect_draw[3] = event.getY();
                float[] rect = rect_draw.clone();
                Log.d("0 1 2 3", " " + rect[0] + " " + rect[1] + " " + rect[2] + " " + rect[3]);
                invalidate();

                return true;

            case MotionEvent.ACTION_UP:

                rect_draw[2] = event.getX();
                rect_draw[3] = event.getY();

                // A tap-sized line cancels creation.
                if (annotationDrawnWithTap(rect_draw))
                    return true;

                float[] ptArray = rect_draw.clone();
                ptArray = transformHigestScale(ptArray);

                // Direction codes come from the signs of the deltas, as for arrows. A vertical
                // line is then set to 4 going down or 3 going up, and a horizontal line to 1.
                Line poLine = new Line(ptArray[0], ptArray[1], ptArray[2], ptArray[3]);

                // checking the direction of a line which drawn. Left to right,
                // right to left
                // top to down and down to top

                if (ptArray[0] < ptArray[2] && ptArray[1] < ptArray[3]) {
                    poLine.setDirection(1);
                } else if (ptArray[2] < ptArray[0] && ptArray[3] < ptArray[1]) {
                    poLine.setDirection(2);
                } else if (ptArray[0] < ptArray[2] && ptArray[3] < ptArray[1]) {
                    poLine.setDirection(3);
                } else if (ptArray[2] < ptArray[0] && ptArray[1] < ptArray[3]) {
                    poLine.setDirection(4);
                }

                if (ptArray[0] == ptArray[2]) {
                    if (ptArray[1] < ptArray[3])
                        poLine.setDirection(4);
                    else
                        poLine.setDirection(3);
                }

                if (ptArray[1] == ptArray[3]) {
                    if (ptArray[1] > ptArray[3])
                        poLine.setDirection(2);
                    else
                        poLine.setDirection(1);
                }

                AnnotObject mRectangle = new AnnotObject();
                mRectangle.setLine(poLine);
                mRectangle.getAntEntity().setEntityThicknes(String.valueOf(viewerConstants.mThickness));
                AnnotColor lineColor = new AnnotColor(viewerConstants.sAlpha, viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue, viewerConstants.sInitialcolor);
                mRectangle.setBoderColor(lineColor);
                mRectangle.setFillColor(new AnnotColor(viewerConstants.fAlpha, viewerConstants.fRed, viewerConstants.fGreen, viewerConstants.fBlue, viewerConstants.fInitialcolor));

                // The rect is normalized from the base-scale endpoints.
                mTileViewerActivity.addAnnotation(Rectangle.transformRectangle(ptArray), annotationType, mRectangle);

                if (mTileViewerActivity.getTileViewerUtil().getmIsSilgleClick()) {
                    DRAW_STATUS = 0;
                    ToolBarUtility.getInstance().refreshInit(true);
                }
                rect_draw = new float[4];
                break;

            default:
                return false;
        }

        invalidate();
        return true;
    }

	// handle touch event for Measurement Ellipse and rectangle

    private boolean onTouchMeasurementEllipseRect(final MotionEvent event)
    {
        float touchX = event.getX();
        float touchY = event.getY();

        // The magnifier follows every event.
        magnifier.setMagnificationPoint(event, mTileViewerActivity);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                magnifier.setMagnifierVisible(true);
                invalidate();

                // calculate the start point of the rectangle
                rect_draw[0] = event.getX();
                rect_draw[1] = event.getY();
                rect_draw[2] = event.getX();
                rect_draw[3] = event.getY();

                return true;

            case MotionEvent.ACTION_MOVE:
                // calculate the end point of the drawing

                rect_draw[2] = touchX;
                rect_draw[3] = touchY;

                break;
            case MotionEvent.ACTION_UP:
                magnifier.setMagnifierVisible(false);
                // Only create mode commits, with measurement fill colours and font size 12.
                if (DRAW_STATUS == 1) {
                    rect_draw[2] = event.getX();
                    rect_draw[3] = event.getY();

                    if (annotationDrawnWithTap(rect_draw))
                        return true;

                    float[] rect = rect_draw.clone();

                    AnnotObject obj = new AnnotObject();
                    obj.getAntEntity().setEntityThicknes(String.valueOf(viewerConstants.mThickness));
                    AnnotColor lineColor = new AnnotColor(viewerConstants.sAlpha, viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue, viewerConstants.sInitialcolor);
                    obj.setBoderColor(lineColor);
                    AnnotColor fillAnnotColor = new AnnotColor(viewerConstants.fMeasurementAlpha, viewerConstants.fMeasurementRed, viewerConstants.fMeasurementGreen, viewerConstants.fMeasurementBlue, viewerConstants.fMeasurementInitialColor);
                    obj.setFillColor(fillAnnotColor);
                    obj.setFontSize(12);

                    float[] ptArray = Rectangle.transformRectangle(rect);
                    ptArray = transformHigestScale(ptArray);

                    mTileViewerActivity.addAnnotation(ptArray, annotationType, obj);

                    if (mTileViewerActivity.getTileViewerUtil().getmIsSilgleClick()) {
                        DRAW_STATUS = 0;
                        ToolBarUtility.getInstance().refreshInit(true);
                    }
                    rect_draw = new float[4];
                }
                break;
            default:
                return false;
        }

        invalidate();
        invalidate();
        return true;
    }

	// handle touch event for Measurement Freehand

    private boolean onTouchMeasurementFreehand(final MotionEvent event)
    {
        float touchX = event.getX();
        float touchY = event.getY();

        magnifier.setMagnificationPoint(event, mTileViewerActivity);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Same setup as freehand ink, plus a new MeasurementObject for each stroke.
                if (freeHandPointList == null) {
                    freeHandPointList = new ArrayList<PointF>();
                    path = new Path();
                }


                magnifier.setMagnifierVisible(true);

                path.moveTo(touchX, touchY);
                path.lineTo(touchX, touchY);
                freeHandPointList.add(new PointF(touchX, touchY));
                freehandLengthMO = new MeasurementObject();

                return true;

            case MotionEvent.ACTION_MOVE:
                // Calculate the end point of the drawing
                path.quadTo(touchX, touchY, (event.getX() + touchX) / 2, (event.getY() + touchY) / 2);
                // The averaged point equals the pointer, as in onTouchFreeHand.
                freeHandPointList.add(new PointF((event.getX() + touchX) / 2, (event.getY() + touchY) / 2));

                float[] ptArray = MathUtil.calculateRectForAnyShape(freeHandPointList);

                if (!checkIfNotShape(ptArray))
                    invalidate();

                return true;

            case MotionEvent.ACTION_UP:
                magnifier.setMagnifierVisible(false);
                // ptArray, declared in the move case, is reused here within the same switch scope.
                ptArray = MathUtil.calculateRectForAnyShape(freeHandPointList);

                if (annotationDrawnWithTap(ptArray)) {
                    freeHandPointList.clear();
                    return true;
                }

                ArrayList<PointF> pointArray;
                pointArray = getTransformedPointForInk(freeHandPointList);

                // Only the two measurement freehand types are stored.
                if (annotationType == AnnotationType.MEASUREMENT_FREEHAND_AREA || annotationType == AnnotationType.MEASUREMENT_FREEHAND_LENGTH) {
                    AnnotObject mAnnotObject = new AnnotObject();
                    mAnnotObject.setPointList(pointArray);
                    mAnnotObject.getAntEntity().setEntityThicknes(String.valueOf(viewerConstants.mThickness));
                    AnnotColor lineColor = new AnnotColor(viewerConstants.sAlpha, viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue, viewerConstants.sInitialcolor);
                    mAnnotObject.setBoderColor(lineColor);
                    AnnotColor fillAnnotColor = new AnnotColor(viewerConstants.fMeasurementAlpha, viewerConstants.fMeasurementRed, viewerConstants.fMeasurementGreen, viewerConstants.fMeasurementBlue, viewerConstants.fMeasurementInitialColor);
                    mAnnotObject.setFillColor(fillAnnotColor);
                    mAnnotObject.setFontSize(12);

                    ptArray = Rectangle.transformRectangle(ptArray);
                    // Multiply by scale

                    ptArray = transformHigestScale(ptArray);

                    mTileViewerActivity.addAnnotation(ptArray, annotationType, mAnnotObject);
                }

                if (mTileViewerActivity.getTileViewerUtil().getmIsSilgleClick()) {
                    DRAW_STATUS = 0;
                    ToolBarUtility.getInstance().refreshInit(true);
                }

                rect_draw = new float[4];
                freeHandPointList = new ArrayList<PointF>();

                // The running measurement ends with the stroke.
                freehandLengthMO = null;

                invalidate();

                return true;
            default:
                return false;
        }
    }

	// handle touch event for Measurement Line

    private boolean onTouchMeasurementLine(final MotionEvent event)
    {
        float touchX = event.getX();
        float touchY = event.getY();

        magnifier.setMagnificationPoint(event, mTileViewerActivity);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                magnifier.setMagnifierVisible(true);

                // calculate the start point of the drawing
                rect_draw[0] = event.getX();
                rect_draw[1] = event.getY();
                rect_draw[2] = event.getX();
                rect_draw[3] = event.getY();

                prevX = touchX;
                prevY = touchY;
                return true;

            case MotionEvent.ACTION_MOVE:
                // calculate the end point of the drawing
                rect_draw_0[2] = event.getX();
                rect_draw_0[3] = event.getY();

                rect_draw[0] = prevX;
                rect_draw[1] = prevY;
                rect_draw[2] = event.getX();
                rect_draw[3] = event.getY();
                float[] rect = rect_draw.clone();

                Log.d("0 1 2 3", " " + rect[0] + " " + rect[1] + " " + rect[2] + " " + rect[3]);

                invalidate();
                return true;

            case MotionEvent.ACTION_UP:
                magnifier.setMagnifierVisible(false);

                rect_draw[2] = event.getX();
                rect_draw[3] = event.getY();

                // A tap-sized line cancels creation and clears the rect.
                if (annotationDrawnWithTap(rect_draw)) {
                    rect_draw = new float[4];
                    return true;
                }

                float[] ptArray = rect_draw.clone();
                // Multiply by scale

                ptArray = transformHigestScale(ptArray);

                // Endpoints at base scale with no direction code; font size 12, and the rect
                // normalized from the endpoints.
                Line poLine = new Line(ptArray[0], ptArray[1], ptArray[2], ptArray[3]);
                AnnotObject mRectangle = new AnnotObject();
                mRectangle.setLine(poLine);
                mRectangle.getAntEntity().setEntityThicknes(String.valueOf(viewerConstants.mThickness));
                AnnotColor lineColor = new AnnotColor(viewerConstants.sAlpha, viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue, viewerConstants.sInitialcolor);
                mRectangle.setBoderColor(lineColor);
                AnnotColor fillAnnotColor = new AnnotColor(viewerConstants.fAlpha, viewerConstants.fRed, viewerConstants.fGreen, viewerConstants.fBlue, viewerConstants.fInitialcolor);
                mRectangle.setFillColor(fillAnnotColor);
                mRectangle.setFontSize(12);

                mTileViewerActivity.addAnnotation(Rectangle.transformRectangle(ptArray), annotationType, mRectangle);

                if (mTileViewerActivity.getTileViewerUtil().getmIsSilgleClick()) {
                    DRAW_STATUS = 0;
                    ToolBarUtility.getInstance().refreshInit(true);
                }
                rect_draw = new float[4];

                return true;

            default:
                return false;
        }
    }

	// calculate position on drag for Multi Selection

    private boolean onTouchMultiSelection(final MotionEvent event)
    {
        float touchX = event.getX();
        float touchY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Lasso start: fresh candidate copies of every non-system-defined annotation and
                // markup.
                tempAnnotList.clear();

                for (int i = 0; i < mTileViewerActivity.arryObj.size(); i++) {
                    if (mTileViewerActivity.arryObj.get(i).isSystemDefined())
                        continue;

                    AnnotObject obj = new AnnotObject(mTileViewerActivity.arryObj.get(i).getName(),
                            mTileViewerActivity.arryObj.get(i).getRect(), mTileViewerActivity.arryObj.get(i).getIndex(),
                            mTileViewerActivity.arryObj.get(i).getBoderColor(), mTileViewerActivity.arryObj.get(i).getFillColor(),
                            mTileViewerActivity.arryObj.get(i).getAntEntity(), mTileViewerActivity.arryObj.get(i).getAnnotType(),
                            mTileViewerActivity.arryObj.get(i).ismIsFromServer(), mTileViewerActivity.arryObj.get(i).getmClientMarkUpId(),
                            mTileViewerActivity.arryObj.get(i).getmMarkUpId(),
                            mTileViewerActivity.arryObj.get(i).ismIsPublic(),
                            mTileViewerActivity.arryObj.get(i).isEditable(),
                            mTileViewerActivity.arryObj.get(i).isHyperlink(),
                            mTileViewerActivity.arryObj.get(i).isSaved(),
                            mTileViewerActivity.arryObj.get(i).isSystemDefined());

                    // The callout reference is carried over onto the annotation copy.
                    if (mTileViewerActivity.arryObj.get(i).getCallout() != null) {
                        obj.setCallout(mTileViewerActivity.arryObj.get(i).getCallout());
                    }

                    tempAnnotList.add(obj);

                }

                tempmarkupList.clear();

                for (int i = 0; i < mTileViewerActivity.markArrayObj.size(); i++) {
                    if (mTileViewerActivity.markArrayObj.get(i).isSystemDefined())
                        continue;

                    AnnotObject obj = new AnnotObject(mTileViewerActivity.markArrayObj.get(i).getName(),
                            mTileViewerActivity.markArrayObj.get(i).getRect(), mTileViewerActivity.markArrayObj.get(i).getIndex(),
                            mTileViewerActivity.markArrayObj.get(i).getBoderColor(),
                            mTileViewerActivity.markArrayObj.get(i).getFillColor(),
                            mTileViewerActivity.markArrayObj.get(i).getAntEntity(),
                            mTileViewerActivity.markArrayObj.get(i).getAnnotType(),
                            mTileViewerActivity.markArrayObj.get(i).ismIsFromServer(),
                            mTileViewerActivity.markArrayObj.get(i).getmClientMarkUpId(),
                            mTileViewerActivity.markArrayObj.get(i).getmMarkUpId(),
                            mTileViewerActivity.markArrayObj.get(i).ismIsPublic(),
                            mTileViewerActivity.markArrayObj.get(i).isEditable(),
                            mTileViewerActivity.markArrayObj.get(i).isHyperlink(),
                            mTileViewerActivity.markArrayObj.get(i).isSaved(),
                            mTileViewerActivity.markArrayObj.get(i).isSystemDefined());

                    tempmarkupList.add(obj);

                }

                // The previous selection is emptied before the new lasso.
                mTileViewerActivity.selectedArryObj = new ArrayList<>();
                mTileViewerActivity.selectedArryObj.clear();
                SelectedAnnotList.clear();
                selectPointList = new ArrayList<PointF>();
                mPath = new Path();
                mPath.moveTo(touchX, touchY);
                mPath.lineTo(touchX, touchY);
                selectPointList.add(new PointF(touchX, touchY));
                return true;

            case MotionEvent.ACTION_MOVE:

                // The averaged point equals the pointer, so each move adds the pointer position.
                mPath.quadTo(touchX, touchY, (event.getX() + touchX) / 2, (event.getY() + touchY) / 2);
                selectPointList.add(new PointF((event.getX() + touchX) / 2, (event.getY() + touchY) / 2));

                // Only every second point is hit-tested, halving the number of checkSeletion
                // calls.
                if (selectPointList.size() % 2 == 0) {
                    Log.d("position", "" + selectPointList.get(selectPointList.size() - 1));
                    checkSeletion(selectPointList.get(selectPointList.size() - 1));
                }
                invalidate();
                return true;

            case MotionEvent.ACTION_UP:
                // Lasso mode ends on release.
                isMultiSelection = false;

                getTransformedPointForInk(selectPointList);

                MathUtil.calculateRectForAnyShape(selectPointList);

                if (SelectedAnnotList.size() > 0) {
                    // The selection is ordered by ascending index.
                    Comparator<SelectedAnnotObject> comparator = new Comparator<SelectedAnnotObject>() {
                        @Override
                        public int compare(SelectedAnnotObject p1, SelectedAnnotObject p2) {
                            if (p1.getIndex() > p2.getIndex())
                                return 1;
                            else
                                return -1;
                        }
                    };
                    // sort by index using comparator
                    if (SelectedAnnotList.size() > 0)
                        Collections.sort(SelectedAnnotList, comparator);
                }

                if (SelectedAnnotList.size() > 0) {
                } else {
                    // Empty lasso: the popup is removed, edit state is reset and this view is
                    // detached.
                    mTileViewerActivity.getAnnotationPopup().removeMultiSelectionPopUp();
                    STA_EDIT = -999;
                    rect_draw = new float[4];
                    tempAnnotList.clear();
                    tempmarkupList.clear();
                    SelectedAnnotList.clear();
                    selectedLine = null;
                    ToolBarUtility.getInstance().enableDisableSettings();
                    invalidate();
                    mTileView.removeView(mTileViewerActivity.mDrawView);
                }

                mPath = new Path();
                selectPointList = new ArrayList<PointF>();
                invalidate();

                return true;

            default:
                return false;
        }
    }

	// open Note window

    private boolean onTouchNote(final MotionEvent event)
    {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                return true;
            case MotionEvent.ACTION_MOVE:
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:

                // The tap point becomes a zero-size rect.
                float[] ptArray = new float[4];
                ptArray[0] = event.getX();
                ptArray[1] = event.getY();
                ptArray[2] = ptArray[0];
                ptArray[3] = ptArray[1];

                Utils.openKeyboard();
                DialogUtility dialogUtility = new DialogUtility();

                ptArray = transformHigestScale(ptArray);

                float[] scaledPtarray = new float[4];
                // The rect is expanded around the base point by the note image width divided by
                // (page factor / 2) on each side. Example: base (300,200), width 32, factor 4:
                // half-size 16, giving {284,184,316,216}.
                scaledPtarray[0] = ptArray[0] - (mTileViewerActivity.mNoteImageWidth / (mTileViewerActivity.getTileViewerUtil().getPageFactor() / 2));
                scaledPtarray[1] = ptArray[1] - (mTileViewerActivity.mNoteImageWidth / (mTileViewerActivity.getTileViewerUtil().getPageFactor() / 2));
                scaledPtarray[2] = ptArray[0] + (mTileViewerActivity.mNoteImageWidth / (mTileViewerActivity.getTileViewerUtil().getPageFactor() / 2));
                scaledPtarray[3] = ptArray[1] + (mTileViewerActivity.mNoteImageWidth / (mTileViewerActivity.getTileViewerUtil().getPageFactor() / 2));

                // The note dialog handles creation; edit state is cleared afterwards.
                dialogUtility.showDialogForNote(mTileViewerActivity, null, null, scaledPtarray, viewerConstants);
                STA_EDIT = -999;
                rect_draw = new float[4];
                ToolBarUtility.getInstance().refreshInit(true);
                invalidate();

                return true;
            default:
                return false;
        }

    }


	private boolean onTouchPhoto(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();


		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			// Every event recentres a photo-sized rect on the pointer at scale 1, so the preview
			// follows the finger.
			rect_draw = ViewerPhotoUtils.getInstance().getPhotoRectFromPoint(
					x, y, 1f);
			invalidate();


			return true;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			rect_draw = ViewerPhotoUtils.getInstance().getPhotoRectFromPoint(x,
					y, 1f);


			invalidate();

			return true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {

			rect_draw = ViewerPhotoUtils.getInstance().getPhotoRectFromPoint(
					x, y, 1f);


			// The marker layout's child count is the insertion position passed to the dialog.
			int length = mTileViewerActivity.getTileView().getMarkerLayout().getChildCount();
			float[] rect = rect_draw.clone();
			// Converted with getRectForMarkerLayout rather than transformHigestScale.
			rect = getRectForMarkerLayout(rect);

			AnnotObject annotation = new AnnotObject();
			// Both colours are AnnotColor(0).
			annotation.setBoderColor(new AnnotColor(0));
			annotation.setFillColor(new AnnotColor(0));
			annotation.setAnnotType(AnnotationType.PHOTO);
			annotation.setIndex(mTileViewerActivity.getTileView().getMarkerLayout().getChildCount());
			ViewerPhotoUtils.getInstance().showPhotoCreateDialog(Rectangle.transformRectangle(rect),
					annotation, this, length);
			// Creation ends after the dialog opens.
			DRAW_STATUS = 0;
			ToolBarUtility.getInstance().refreshInit(true);
			rect_draw = new float[4];
			return true;
		}

		return false;
	}

	private boolean onTouchPunch(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();


		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			// The punch rect is sized with the current scale.
			rect_draw = ViewerPunchUtils.getInstance().getPunchRectFromPoint(
					x, y, mTileView.getScale());
			invalidate();


			return true;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			rect_draw = ViewerPunchUtils.getInstance().getPunchRectFromPoint(x,
					y, mTileView.getScale());


			invalidate();

			return true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {

			rect_draw = ViewerPunchUtils.getInstance().getPunchRectFromPoint(
					x, y, mTileView.getScale());


			// Uses the scale layout's count and transformHigestScale, unlike the photo and RFI
			// tools.
			int length = mTileViewerActivity.getScaleLayout().getChildCount();
			float[] rect = rect_draw.clone();
			rect = transformHigestScale(rect);

			AnnotObject annotation = new AnnotObject();
			annotation.getAntEntity().setEntityThicknes(String.valueOf(viewerConstants.mThickness));
			annotation.setBoderColor(new AnnotColor(viewerConstants.sAlpha,
					viewerConstants.sRed, viewerConstants.sGreen,
					viewerConstants.sBlue, viewerConstants.sInitialcolor));
			annotation.setFillColor(new AnnotColor(viewerConstants.fAlpha,
					viewerConstants.fRed, viewerConstants.fGreen,
					viewerConstants.fBlue, viewerConstants.fInitialcolor));
			annotation.setAnnotType(AnnotationType.PUNCH);
			ViewerPunchUtils.getInstance().showPunchCreate(Rectangle.transformRectangle(rect),
					annotation, this, length);
			DRAW_STATUS = 0;
			ToolBarUtility.getInstance().refreshInit(true);
			rect_draw = new float[4];
			return true;
		}

		return false;
	}

	private boolean onTouchRect(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				invalidate();
				rect_draw[0] = event.getX();
				rect_draw[1] = event.getY();
				rect_draw[2] = event.getX();
				rect_draw[3] = event.getY();
				return true;

			case MotionEvent.ACTION_MOVE:
				invalidate();
				rect_draw[2] = event.getX();
				rect_draw[3] = event.getY();
				rect_draw_0[2] = event.getX();
				rect_draw_0[3] = event.getY();
				invalidate();
				return true;
			case MotionEvent.ACTION_UP:

				// Only create mode commits; tap-sized boxes cancel.
				if (DRAW_STATUS == 1) {
					rect_draw[2] = event.getX();
					rect_draw[3] = event.getY();

					if (annotationDrawnWithTap(rect_draw)) return true;
					float[] rect = rect_draw.clone();
					Log.d("0 1 2 3", " " + rect[0] + " " + rect[1] + " " + rect[2] + " " + rect[3]);


					AnnotObject annotation = new AnnotObject();
					annotation.getAntEntity().setEntityThicknes(String.valueOf(viewerConstants.mThickness));
					annotation.setBoderColor(new AnnotColor(viewerConstants.sAlpha,
							viewerConstants.sRed, viewerConstants.sGreen,
							viewerConstants.sBlue, viewerConstants.sInitialcolor));
					annotation.setFillColor(new AnnotColor(viewerConstants.fAlpha,
							viewerConstants.fRed, viewerConstants.fGreen,
							viewerConstants.fBlue, viewerConstants.fInitialcolor));
					mTileViewerActivity.addAnnotation(transformHigestScale(Rectangle.transformRectangle(rect)),
							annotationType, annotation);
					if (mTileViewerActivity.getTileViewerUtil().getmIsSilgleClick()) {
						DRAW_STATUS = 0;
						ToolBarUtility.getInstance().refreshInit(true);
					}
					rect_draw = new float[4];
				}

				invalidate();
				invalidate();
				return true;
		}

		return false;
	}

	private boolean onTouchRectangleHighLight(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:


				rect_draw[0] = event.getX();
				rect_draw[1] = event.getY();
				rect_draw[2] = event.getX();
				rect_draw[3] = event.getY();


				return true;

			case MotionEvent.ACTION_MOVE:

				rect_draw[2] = event.getX();
				rect_draw[3] = event.getY();
				rect_draw_0[2] = event.getX();
				rect_draw_0[3] = event.getY();
				invalidate();
				return true;

			case MotionEvent.ACTION_UP:
				Log.d("travers X Y", " " + rect_draw[2] + " " + rect_draw[3]);

				if (DRAW_STATUS == 1) {
					rect_draw[2] = event.getX();
					rect_draw[3] = event.getY();

					if (annotationDrawnWithTap(rect_draw)) return true;
					float[] rect = rect_draw.clone();
					Log.d("0 1 2 3", " " + rect[0] + " " + rect[1] + " " + rect[2] + " " + rect[3]);


					AnnotObject annotation = new AnnotObject();
					annotation.getAntEntity().setEntityThicknes(String.valueOf(viewerConstants.mThickness));
					// Both colours use the stroke RGB at highlight opacity.
					annotation.setBoderColor(new AnnotColor(ViewerConstants.mOpacityForHighLight,
							viewerConstants.sRed, viewerConstants.sGreen,
							viewerConstants.sBlue, viewerConstants.sInitialcolor));
					annotation.setFillColor(new AnnotColor(ViewerConstants.mOpacityForHighLight,
							viewerConstants.sRed, viewerConstants.sGreen,
							viewerConstants.sBlue, viewerConstants.sInitialcolor));
					mTileViewerActivity.addAnnotation(transformHigestScale(Rectangle.transformRectangle(rect)),
							annotationType, annotation);
					if (mTileViewerActivity.getTileViewerUtil().getmIsSilgleClick()) {
						DRAW_STATUS = 0;
						ToolBarUtility.getInstance().refreshInit(true);
					}
					rect_draw = new float[4];
				}

				invalidate();
				invalidate();
				return true;
		}

		return false;
	}

	private boolean onTouchRfi(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();


		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			// Same flow as the photo tool: the rect follows the pointer at scale 1, with the
			// marker-layout conversion on release.
			rect_draw = ViewerRfiUtils.getInstance().getRfiRectFromPoint(
					x, y, 1f);
			invalidate();


			return true;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			rect_draw = ViewerRfiUtils.getInstance().getRfiRectFromPoint(x,
					y, 1f);


			invalidate();

			return true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {

			rect_draw = ViewerRfiUtils.getInstance().getRfiRectFromPoint(
					x, y, 1f);


			int length = mTileViewerActivity.getTileView().getMarkerLayout().getChildCount();
			float[] rect = rect_draw.clone();

			rect = getRectForMarkerLayout(rect);

			AnnotObject annotation = new AnnotObject();
			annotation.setBoderColor(new AnnotColor(0));
			annotation.setFillColor(new AnnotColor(0));
			annotation.setAnnotType(AnnotationType.RFI);
			ViewerRfiUtils.getInstance().showRfiCreate(Rectangle.transformRectangle(rect),
					annotation, this, length);
			DRAW_STATUS = 0;
			ToolBarUtility.getInstance().refreshInit(true);
			rect_draw = new float[4];

			return true;
		}

		return false;
	}

	private boolean onTouchText(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			rect_draw[0] = event.getX();
			rect_draw[1] = event.getY();
			rect_draw[2] = event.getX();
			rect_draw[3] = event.getY();

			return true;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			rect_draw[2] = event.getX();
			rect_draw[3] = event.getY();
			rect_draw_0[2] = event.getX();
			rect_draw_0[3] = event.getY();
			invalidate();
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {

			rect_draw[2] = event.getX();
			rect_draw[3] = event.getY();
			// A tap-sized box cancels creation.
			if (annotationDrawnWithTap(rect_draw)) return true;
			// A flat drag gets a default-sized text box at the release point
			if (Math.abs(rect_draw[3] - rect_draw[1]) < 20 && Math.abs(rect_draw[3] - rect_draw[1]) < 20) {
				// Example: a drag from (100,100) to (300,110) has height 10 < 20, so the box
				// becomes (300,110)-(350,130) before scaling.
				rect_draw[0] = rect_draw[2];
				rect_draw[1] = rect_draw[3];
				rect_draw[2] = rect_draw[2] + 50;
				rect_draw[3] = rect_draw[3] + 20;
			}

			// The normalized base-scale rect goes to the text dialog, which handles creation.
			float[] rect = transformHigestScale(Rectangle.transformRectangle(rect_draw.clone()));
			DRAW_STATUS = 0;
			rect_draw = new float[4];

			Utils.openKeyboard();

			new DialogUtility().showDialogForText(mTileViewerActivity, null, rect, viewerConstants);

			ToolBarUtility.getInstance().refreshInit(true);
			invalidate();
			return true;
		}

		return false;
	}


	private void setSelectedAnnotListFromAnnotList(ArrayList<AnnotObject> mAnnotList) {
		int i = 0;
		while (i < mAnnotList.size()) {
			// Only entries flagged selected are used; the list is appended to, not cleared.
			if (mAnnotList.get(i).isSelected()) {
				// Existing entries' indexes are refreshed from their annotations, because
				// checkSeletion and selectAll renumber arryObj.
				for (int j = 0; j < SelectedAnnotList.size(); j++) {
					SelectedAnnotList.get(j).setIndex(SelectedAnnotList.get(j).getAnnotObject().getIndex());

				}
				mSelectedAnnotObject = new SelectedAnnotObject(mAnnotList.get(i).getRect(), mAnnotList.get(i).getIndex(), mAnnotList.get(i));
				if (mAnnotList.get(i).getLine() != null)
					mSelectedAnnotObject.setLine(mAnnotList.get(i).getLine());
				if (mAnnotList.get(i).getPointList() != null)
					mSelectedAnnotObject.setPointList(mAnnotList.get(i).getPointList());
				// The text note object is dereferenced without a null check.
				if (mAnnotList.get(i).getTextNoteObj().getContent() != null)
					mSelectedAnnotObject.setTextNoteObj(mAnnotList.get(i).getTextNoteObj());

				// The rect from getRect is multiplied by the scale and set back, so the annotation
				// object's rect becomes screen scale as well.
				float[] rect = mSelectedAnnotObject.getAnnotObject().getRect();
				rect[0] = rect[0] * mTileView.getScale();
				rect[1] = rect[1] * mTileView.getScale();
				rect[2] = rect[2] * mTileView.getScale();
				rect[3] = rect[3] * mTileView.getScale();
				mSelectedAnnotObject.getAnnotObject().setRect(rect);
				if (mSelectedAnnotObject.getAnnotObject().getCallout() != null) {
					// The callout is replaced by a copy scaled up to the screen.
					Callout callout = new Callout(mSelectedAnnotObject.getAnnotObject().getCallout(), mTileView.getScale());
					mSelectedAnnotObject.getAnnotObject().setCallout(callout);
				}
				if (mSelectedAnnotObject.getLine() != null) {
					// The line is scaled in place.
					mSelectedAnnotObject.getLine().startX = mSelectedAnnotObject.getLine().startX * mTileView.getScale();
					mSelectedAnnotObject.getLine().startY = mSelectedAnnotObject.getLine().startY * mTileView.getScale();
					mSelectedAnnotObject.getLine().stopX = mSelectedAnnotObject.getLine().stopX * mTileView.getScale();
					mSelectedAnnotObject.getLine().stopY = mSelectedAnnotObject.getLine().stopY * mTileView.getScale();
				}
				if (mSelectedAnnotObject.getPointList() != null) {
					// Points are copied into a new scaled list. Example: (50,20) at scale 2
					// becomes (100,40).
					Path path = new Path();
					ArrayList<PointF> pointList = mSelectedAnnotObject.getPointList();
					ArrayList<PointF> temppoints = new ArrayList<PointF>();
					for (PointF point : pointList) {
						float x = point.x * mTileView.getScale();
						float y = point.y * mTileView.getScale();
						PointF mPointF = new PointF();
						mPointF.x = x;
						mPointF.y = y;
						temppoints.add(mPointF);
					}
					mSelectedAnnotObject.setPointList(temppoints);
				}

				SelectedAnnotList.add(mSelectedAnnotObject);
			}
			i++;
		}
		// The activity's selection count follows the list size.
		mTileViewerActivity.updateSelectCount(SelectedAnnotList.size());
	}

	public boolean annotationDrawnWithTap(float[] rect) {
		// Cancels a creation gesture whose box is tap-sized: leaves create mode, refreshes the
		// toolbar, clears rect_draw and detaches this view. Callers return right after a true
		// result.
		if (checkIfNotShape(rect)) {
			DRAW_STATUS = 0;

			ToolBarUtility.getInstance().refreshInit(true);
			rect_draw = new float[4];
			invalidate();
			mTileView.removeView(mTileViewerActivity.mDrawView);
			return true;
		} else
			return false;
	}

	public void beforeConfigChange() {
		// Brings the selection geometry back to base scale before the scale changes, and
		// updateDataOnConfigChange multiplies by the new scale afterwards. Running this twice
		// without that step would divide twice.
		if (getSelectedAnnotList() != null) {
			if (rect_draw == null)
				rect_draw = new float[4];
			for (int i = 0; i < getSelectedAnnotList().size(); i++) {
				float[] rect;
				if (getSelectedAnnotList().get(i) != null) {
					rect = (getSelectedAnnotList().get(i)).getRect();
					// rect_draw is the entry's own rect, so the division changes the entry in
					// place, and rect_draw ends up as the last entry's rect. Example:
					// {200,100,400,300} at scale 2 becomes {100,50,200,150}.
					rect_draw = rect;

					rect_draw[0] = rect_draw[0] / (mTileView.getScale());
					rect_draw[1] = rect_draw[1] / (mTileView.getScale());
					rect_draw[2] = rect_draw[2] / (mTileView.getScale());
					rect_draw[3] = rect_draw[3] / (mTileView.getScale());
					getSelectedAnnotList().get(i).setRect(rect_draw);
					if (getSelectedAnnotList().get(i).getLine() != null) {
						Line line = getSelectedAnnotList().get(i).getLine();
						line.startX = line.startX / (mTileView.getScale());
						line.startY = line.startY / (mTileView.getScale());
						line.stopX = line.stopX / (mTileView.getScale());
						line.stopY = line.stopY / (mTileView.getScale());
						getSelectedAnnotList().get(i).setLine(line);
					}

					if (getSelectedAnnotList().get(i).getPointList() != null) {
						ArrayList<PointF> pointList = getSelectedAnnotList().get(i).getPointList();
						// Points are divided in place.
						for (PointF point : pointList) {
							point.x = point.x / mTileView.getScale();
							point.y = point.y / mTileView.getScale();
						}
						getSelectedAnnotList().get(i).setPointList(pointList);
					}

				}

			}
			// The live object is rescaled only when its type is NOANNOT.
			if (getLiveAnnotObjectDrawView() != null && getLiveAnnotObjectDrawView().getAnnotType() == AnnotationType.NOANNOT) {
				if (getLiveAnnotObjectDrawView().getRect() != null) {
					float[] rect = getLiveAnnotObjectDrawView().getRect();
					rect_draw = rect;
					rect_draw[0] = rect_draw[0] / (mTileView.getScale());
					rect_draw[1] = rect_draw[1] / (mTileView.getScale());
					rect_draw[2] = rect_draw[2] / (mTileView.getScale());
					rect_draw[3] = rect_draw[3] / (mTileView.getScale());
					getLiveAnnotObjectDrawView().setRect(rect_draw);
				}
			}
		}
	}

	public int getAnnotationType() {
		return annotationType;
	}

	public AnnotObject getLiveAnnotObjectDrawView() {
		return liveAnnotObjectDrawView;
	}

	public OnDrawCompleted getOnDrawCompleted() {
		return mOnDrawCompleted;
	}

	public ArrayList<SelectedAnnotObject> getSelectedAnnotList() {
		return SelectedAnnotList;
	}

	public boolean isMultiSelection() {
		return isMultiSelection;
	}

	public ArrayList<PointF> getTransformedPointForInk(ArrayList<PointF> pointFArrayList) {
		// Returns a new list with each point divided by the scale; the input is unchanged.
		// Example: (200,100) at scale 2 gives (100,50).
		ArrayList<PointF> pointF = new ArrayList<PointF>();

		for (PointF point : pointFArrayList) {
			float[] temp = {point.x, point.y};
			temp = new float[]{temp[0] / (mTileView.getScale()), temp[1] / mTileView.getScale()};
			pointF.add(new PointF(temp[0], temp[1]));
		}

		return pointF;
	}

	public SelectedAnnotObject getmSelectedAnnotObject() {
		// First entry of the selection, or null when the list is empty.
		if (SelectedAnnotList != null && SelectedAnnotList.size() > 0)
			return SelectedAnnotList.get(0);
		else
			return null;
	}

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PageInfo page_model = mTileViewerActivity.getTileViewerUtil().getStorageFile().getPageInfoArray()
                .get(mTileViewerActivity.getTileViewerUtil().getIndexInPageArray());
        float factor = mTileViewerActivity.getTileViewerUtil().getAnnotPageFactor();

        // Paints are reset every frame from the viewer constants.
        paint_border.setAntiAlias(true);
        // Stroke width = thickness × scale ÷ (page factor / 2) × annot page factor. Example: 3, 2,
        // 4 and 1.5 give 4.5.
        paint_border.setStrokeWidth(((viewerConstants.mThickness * mTileView.getScale()) / (mTileViewerActivity.getTileViewerUtil().getPageFactor() / 2.0F)) * factor);
        paint_border.setARGB(viewerConstants.sAlpha, viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue);
        paint_border.setStyle(Paint.Style.STROKE);

        paint_fill.setAntiAlias(true);
        paint_fill.setARGB(viewerConstants.fAlpha, viewerConstants.fRed, viewerConstants.fGreen, viewerConstants.fBlue);
        paint_fill.setStyle(Paint.Style.FILL);

        // Each drawer rechecks the type itself, so this switch only chooses which drawers run.
        switch (annotationType) {
            case AnnotationType.TEXT:
                onDrawText(canvas);
                break;
            case AnnotationType.LINE:
                onDrawLine(canvas);
                break;
            case AnnotationType.FREEHAND:
                onDrawFreeHand(canvas);
                break;
            case AnnotationType.RECTANGLE:
                onDrawRect(canvas);
                break;
            case AnnotationType.CIRCLE:
                onDrawCircle(canvas);
                break;
            case AnnotationType.ARROW:
                onDrawArrow(canvas);
                break;
            case AnnotationType.RFI:
                onDrawRFI(canvas);
                break;
            case AnnotationType.NOTE:
                onDrawNote(canvas);
                break;
            case AnnotationType.CLOUD:
                onDrawCloud(canvas);
                break;
            case AnnotationType.PUNCH:
                onDrawPunch(canvas);
                break;
            case AnnotationType.PHOTO:
                onDrawPhoto(canvas);
                break;
            case AnnotationType.HIGHLIGHT:
                onDrawFreeHand(canvas);
                break;

            case AnnotationType.CALLOUT:
                onDrawCallout(canvas);
                break;

            case AnnotationType.MULTISELECTION:
                // Multi-selection runs every drawer except calibration, and each draws only its
                // own type's entries, so a mixed selection renders fully. The lasso is drawn first
                // so handles paint over it. Paint changes made by earlier drawers carry into later
                // ones within this frame.
                onDrawMultiSelection(canvas);
                onDrawRect(canvas);
                onDrawCircle(canvas);
                onDrawCloud(canvas);
                onDrawLine(canvas);
                onDrawArrow(canvas);
                onDrawFreeHand(canvas);
                onDrawNote(canvas);
                onDrawText(canvas);
                onDrawCallout(canvas);
                onDrawRectangleHighLight(canvas);

                //added for hyperlink
                onDrawHyperRect(canvas);
                onDrawHyperCircle(canvas);
                onDrawHyperCloud(canvas);

                onDrawMeasurementLine(canvas);
                onDrawMeasurementFreehand(canvas);
                onDrawMeasurementEllipseRect(canvas);

                onDrawPunch(canvas);
                onDrawRFI(canvas);
                onDrawPhoto(canvas);
                break;

            //Rectangle highlight
            case AnnotationType.RECTANGLE_HIGHLIGHT:
                onDrawRectangleHighLight(canvas);
                break;

            case AnnotationType.HYPERLINK_SQUARE:
                onDrawHyperRect(canvas);
                break;

            case AnnotationType.HYPERLINK_CIRCLE:
                onDrawHyperCircle(canvas);
                break;
            case AnnotationType.HYPERLINK_CLOUD:
                onDrawHyperCloud(canvas);
                break;

            case AnnotationType.MEASUREMENT_ELLIPSE:
            case AnnotationType.MEASUREMENT_RECTANGLE:
                onDrawMeasurementEllipseRect(canvas);
                break;

            case AnnotationType.MEASUREMENT_FREEHAND_AREA:
            case AnnotationType.MEASUREMENT_FREEHAND_LENGTH:
                onDrawMeasurementFreehand(canvas);
                break;

            case AnnotationType.MEASUREMENT_LINE:
                onDrawMeasurementLine(canvas);
                break;

            case AnnotationType.CALIBRATION_LINE:
                onDrawCalibrationLine(canvas);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Create mode consumes every event and routes it by tool. Rectangle highlight and photo
        // results fall through to the final return.
        if (DRAW_STATUS == 1) {
            // In create mode, multi-selection gestures are ignored.
            if (annotationType == AnnotationType.MULTISELECTION) {
                return true;
            }
            if (annotationType == AnnotationType.RECTANGLE) {
                onTouchRect(event);
                return true;
            } else if (annotationType == AnnotationType.CIRCLE) {
                onTouchCircle(event);
                return true;
            } else if (annotationType == AnnotationType.LINE) {
                onTouchLine(event);
                return true;
            } else if (annotationType == AnnotationType.ARROW) {
                onTouchArrow(event);
                return true;
            } else if (annotationType == AnnotationType.FREEHAND) {
                onTouchFreeHand(event);
                return true;
            } else if (annotationType == AnnotationType.CLOUD) {
                return onTouchCloud(event);
            } else if (annotationType == AnnotationType.HIGHLIGHT) {
                onTouchFreeHand(event);
                return true;
            } else if (annotationType == AnnotationType.NOTE) {
                onTouchNote(event);
                return true;
            } else if (annotationType == AnnotationType.TEXT) {
                onTouchText(event);
                return true;
            } else if (annotationType == AnnotationType.RECTANGLE_HIGHLIGHT) {
                onTouchRectangleHighLight(event);
            } else if (annotationType == AnnotationType.CALLOUT) {
                onTouchCallout(event);
                return true;
            } else if (annotationType == AnnotationType.HYPERLINK_SQUARE) {
                onTouchHyperRect(event);
                return true;
            } else if (annotationType == AnnotationType.HYPERLINK_CIRCLE) {
                onTouchHyperCircle(event);
                return true;
            } else if (annotationType == AnnotationType.HYPERLINK_CLOUD) {
                onTouchHyperCloud(event);
                return true;
            } else if (annotationType == AnnotationType.CALIBRATION_LINE) {
                onTouchCalibrationLine(event);
                return true;
            } else if (annotationType == AnnotationType.MEASUREMENT_ELLIPSE || annotationType == AnnotationType.MEASUREMENT_RECTANGLE) {
                onTouchMeasurementEllipseRect(event);
                return true;
            } else if (annotationType == AnnotationType.MEASUREMENT_FREEHAND_AREA || annotationType == AnnotationType.MEASUREMENT_FREEHAND_LENGTH) {
                onTouchMeasurementFreehand(event);
                return true;
            } else if (annotationType == AnnotationType.MEASUREMENT_LINE) {
                onTouchMeasurementLine(event);
                return true;
            } else if(annotationType == AnnotationType.PUNCH){
                onTouchPunch(event);
                return true;
            } else if(annotationType == AnnotationType.RFI){
                onTouchRfi(event);
                return true;
            } else if(annotationType == AnnotationType.PHOTO){
                onTouchPhoto(event);
            }

            return true;
        } else if (annotationType == AnnotationType.MULTISELECTION && DRAW_STATUS == 0 && isMultiSelection) {
        	onTouchMultiSelection(event);
        	return true;

        } else if (SelectedAnnotList != null && SelectedAnnotList.size() > 0 && DRAW_STATUS == 0) {
            //Edit Annot
            if (annotationType == AnnotationType.MULTISELECTION) {
                // After a lasso has selected items, any touch closes the multi-selection popup and
                // leaves edit state.
                mTileViewerActivity.getAnnotationPopup().removeMultiSelectionPopUp();
                mTileViewerActivity.removeEditState();
                return true;
            }

            if (annotationType == AnnotationType.RECTANGLE) {
                onTouchAnnotRectCircle(event);
                return true;
            } else if (annotationType == AnnotationType.CIRCLE) {
                onTouchAnnotRectCircle(event);
                return true;
            } else if (annotationType == AnnotationType.LINE) {
                onTouchAnnotLine(event);
                return true;
            } else if (annotationType == AnnotationType.ARROW) {
                onTouchAnnotArrow(event);
                return true;
            } else if (annotationType == AnnotationType.FREEHAND) {
                onTouchAnnotFreeHand(event);
                return true;
            } else if (annotationType == AnnotationType.CLOUD) {
                onTouchAnnotRectCircle(event);
                return true;
            } else if (annotationType == AnnotationType.HIGHLIGHT) {
                onTouchAnnotFreeHand(event);
                return true;
            } else if (annotationType == AnnotationType.NOTE) {
                onTouchAnnotNote(event);
                return true;
            } else if (annotationType == AnnotationType.TEXT) {
                onTouchAnnotText(event);
                return true;
            } else if (annotationType == AnnotationType.CALLOUT) {
                onTouchAnnotCallout(event);
                return true;

            } else if (annotationType == AnnotationType.RECTANGLE_HIGHLIGHT) {
                onTouchAnnotRectCircle(event);
                return true;

                //added for hyperlink
            } else if (annotationType == AnnotationType.HYPERLINK_SQUARE) {
                onTouchAnnotHyperRectCircle(event);
                return true;

            } else if (annotationType == AnnotationType.HYPERLINK_CIRCLE) {
                onTouchAnnotHyperRectCircle(event);
                return true;
            } else if (annotationType == AnnotationType.HYPERLINK_CLOUD) {
                onTouchAnnotHyperRectCircle(event);
                return true;
            } else if (annotationType == AnnotationType.CALIBRATION_LINE) {
                onTouchAnnotCalibrationLine(event);
                return true;
            }  else if (annotationType == AnnotationType.MEASUREMENT_ELLIPSE || annotationType == AnnotationType.MEASUREMENT_RECTANGLE) {
                onTouchAnnotRectCircle(event);
                return true;
            } else if (annotationType == AnnotationType.MEASUREMENT_FREEHAND_AREA || annotationType == AnnotationType.MEASUREMENT_FREEHAND_LENGTH) {
                onTouchAnnotMeasurementFreehand(event);
                return true;
            } else if (annotationType == AnnotationType.MEASUREMENT_LINE) {
                onTouchAnnotCalibrationLine(event);
                return true;
            } else {
                // Types without an edit handler here (punch, RFI, photo) report the release point
                // to the activity, unless the touch began outside or a lasso is active.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if ((STA_EDIT != 10 && !isMultiSelection)) {
                        selectedAnnotMoveUpListener.onSelectedAnnotMoveUp(event.getX(), event.getY());
                    }
                }
            }
        }
        // Every event is consumed.
        return true;
    }

    public void setOnDrawCompleted(OnDrawCompleted onDrawCompleted) {
        mOnDrawCompleted = onDrawCompleted;
    }

    public void setAnnotationType(int type) {
        annotationType = type;
        // Any tool starts create mode; multi-selection instead starts lasso mode with DRAW_STATUS
        // 0.
        DRAW_STATUS = 1;
        if (type == AnnotationType.MULTISELECTION) {
            DRAW_STATUS = 0;
            isMultiSelection = true;
        }
    }
   
   	public void selectAll() {
	    // Selects every non-system-defined annotation and markup in one pass and ends lasso mode.
	    isMultiSelection = false;
	    // Fresh candidate copies, as at lasso start.
	    tempAnnotList.clear();
	    for (AnnotObject annot : mTileViewerActivity.arryObj) {
	    	if(!annot.isSystemDefined()){
		    AnnotObject obj = new AnnotObject(annot.getName(), annot.getRect(),
			    annot.getIndex(), annot.getBoderColor(),
			    annot.getFillColor(), annot.getAntEntity(),
			    annot.getAnnotType(), annot.ismIsFromServer(),
			    annot.getmClientMarkUpId(), annot.getmMarkUpId(),
			    annot.ismIsPublic(), annot.isEditable(), annot.isHyperlink(), annot.isSaved(), annot.isSystemDefined());
	
		    if (annot.getCallout() != null) {
		    	obj.setCallout(annot.getCallout());
		    }
		    tempAnnotList.add(obj);
	    	}
	    }
	    
	    tempmarkupList.clear();
	    for (AnnotObject annot : mTileViewerActivity.markArrayObj) {
	    	if(!annot.isSystemDefined()){
		    AnnotObject obj = new AnnotObject(annot.getName(), annot.getRect(),
			    annot.getIndex(), annot.getBoderColor(),
			    annot.getFillColor(), annot.getAntEntity(),
			    annot.getAnnotType(), annot.ismIsFromServer(),
			    annot.getmClientMarkUpId(), annot.getmMarkUpId(),
			    annot.ismIsPublic(), annot.isEditable(), annot.isHyperlink(), annot.isSaved(), annot.isSystemDefined());
	
		    tempmarkupList.add(obj);
	    	}
	    }

	    AnnotObject tempAnnot;
	    for (int i = 0; i < mTileViewerActivity.arryObj.size(); i++) {
	
		float[] rect = mTileViewerActivity.arryObj.get(i).getRect();
		boolean containInList = mTileViewerActivity.arryObj.get(i).isSelected();
	
		// An unselected annotation that matches a candidate rect (calibration lines excluded) is
		// flagged, moved to the list end with renumbering, and its scaleLayout view at i is
		// removed.
		if (!containInList) {
	
		    for (int j = 0; j < tempAnnotList.size(); j++) {
	
			if (tempAnnotList.get(j).getRect()[0] == rect[0]
				&& tempAnnotList.get(j).getRect()[1] == rect[1]
				&& tempAnnotList.get(j).getRect()[2] == rect[2]
				&& tempAnnotList.get(j).getRect()[3] == rect[3]
				 && mTileViewerActivity.arryObj.get(i).getAnnotType() != AnnotationType.CALIBRATION_LINE) {
	
			    mTileViewerActivity.arryObj.get(i).setSelected(true);
			    tempAnnot = mTileViewerActivity.arryObj.get(i);
				int size = mTileViewerActivity.arryObj.size();
				for (int k = i + 1; k < size; k++) {
				    mTileViewerActivity.arryObj.get(k).setIndex(k - 1);
				}
				mTileViewerActivity.arryObj.remove(i);
	
				// Move the selected annotation to the end of the list
				size = mTileViewerActivity.arryObj.size();
				// The size after removal is the last index.
				tempAnnot.setIndex(size);
				mTileViewerActivity.arryObj.add(size, tempAnnot);
				
				mTileViewerActivity.scaleLayout.removeViewAt(i);
	
			    tempAnnotList.remove(j);
			    // Position i is revisited because the list shifted.
			    i--;
			    break;
			}
		    }
		}
	    }
	    
	    // Markups go through the same step, with their views removed from the marker layout.
	    for (int i = 0; i < mTileViewerActivity.markArrayObj.size(); i++) {
	    
	    	float[] rect = mTileViewerActivity.markArrayObj.get(i).getRect();
		boolean containInList = mTileViewerActivity.markArrayObj.get(i).isSelected();
	
		if (!containInList) {
	
		    for (int j = 0; j < tempmarkupList.size(); j++) {
	
			if (tempmarkupList.get(j).getRect()[0] == rect[0]
				&& tempmarkupList.get(j).getRect()[1] == rect[1]
				&& tempmarkupList.get(j).getRect()[2] == rect[2]
				&& tempmarkupList.get(j).getRect()[3] == rect[3]) {
	
			    mTileViewerActivity.markArrayObj.get(i).setSelected(true);
			    tempAnnot = mTileViewerActivity.markArrayObj.get(i);
	
			    int size = mTileViewerActivity.markArrayObj.size();
				for (int k = i + 1; k < size; k++) {
				    mTileViewerActivity.markArrayObj.get(k).setIndex(k - 1);
				}
				
				mTileViewerActivity.markArrayObj.remove(i);
	
				size = mTileViewerActivity.markArrayObj.size();
				tempAnnot.setIndex(size);
				mTileViewerActivity.markArrayObj.add(size, tempAnnot);
				
				mTileViewerActivity.getTileView().getMarkerLayout().removeViewAt(i);
				
			    tempmarkupList.remove(j);
			    i--;
			    break;
			}
		    }
		}
	    }
	    
	    // Every flagged entry in both lists is appended to SelectedAnnotList at screen scale.
	    setSelectedAnnotListFromAnnotList(mTileViewerActivity.arryObj);
	    setSelectedAnnotListFromAnnotList(mTileViewerActivity.markArrayObj);

	    // Sort the MultiSelectedAnnot List
	    if (SelectedAnnotList.size() > 0) {
		// Ordered by ascending index.
		Collections.sort(SelectedAnnotList,
			new Comparator<SelectedAnnotObject>() {
	
			    @Override
			    public int compare(SelectedAnnotObject object1,
				    SelectedAnnotObject object2) {
				if (object1.getIndex() > object2.getIndex()) {
				    return 1;
				} else if (object1.getIndex() < object2.getIndex()) {
				    return -1;
				} else {
				    return 0;
				}
			    }
			});
	    }
	    invalidate();
   }

    public void setLiveAnnotObjectDrawView(AnnotObject liveAnnotObjectDrawView) {
        this.liveAnnotObjectDrawView = liveAnnotObjectDrawView;
    }

    public void updateAnnotationObjOfCallout(Callout callout) {
    }

    public void setAnnotationEdit(int annotationType, SelectedAnnotObject selectedAnnotObject) {
        rect_draw = new float[4];
        float[] arrRect = selectedAnnotObject.getRect();
        // rect_draw is the entry's own rect, multiplied by the scale in place, so the entry must
        // arrive at base scale. Example: {50,40,150,90} at scale 2 becomes {100,80,300,180}.
        rect_draw = arrRect;
        rect_draw[0] = rect_draw[0] * mTileView.getScale();
        rect_draw[1] = rect_draw[1] * mTileView.getScale();
        rect_draw[2] = rect_draw[2] * mTileView.getScale();
        rect_draw[3] = rect_draw[3] * mTileView.getScale();
        
        this.annotationType = annotationType;
        DRAW_STATUS = 0;
    
        if(!isMultiSelection()){
        	SelectedAnnotList.clear();
        }
	
        this.mSelectedAnnotObject = selectedAnnotObject;
        selectedAnnotObject.setRect(rect_draw);
        // setmSelectedAnnotObject leaves this entry as the sole selection and clears the lasso
        // candidates.
        setmSelectedAnnotObject(selectedAnnotObject);

        if (selectedAnnotObject.getAnnotObject().getCallout() != null) {
            // The callout is replaced by a scaled copy, and the entry's rect is taken from that
            // copy.
            Callout callout = new Callout(selectedAnnotObject.getAnnotObject().getCallout(), mTileView.getScale());
            selectedAnnotObject.setRect(callout.getRectForCanvas());
            selectedAnnotObject.getAnnotObject().setCallout(callout);
        }

        if (selectedAnnotObject.getLine() != null) {
            // The line is scaled in place.
            selectedAnnotObject.getLine().startX = selectedAnnotObject.getLine().startX * mTileView.getScale();
            selectedAnnotObject.getLine().startY = selectedAnnotObject.getLine().startY * mTileView.getScale();
            selectedAnnotObject.getLine().stopX = selectedAnnotObject.getLine().stopX * mTileView.getScale();
            selectedAnnotObject.getLine().stopY = selectedAnnotObject.getLine().stopY * mTileView.getScale();
        }

            // Points are copied into a new scaled list.
            if (selectedAnnotObject.getPointList() != null) {
                new Path();
                ArrayList<PointF> pt = new ArrayList<PointF>();
                for (PointF p : selectedAnnotObject.getPointList()) {
                    float x = p.x * mTileView.getScale();
                    float y = p.y * mTileView.getScale();
                    PointF xp = new PointF();
                    xp.set(x, y);
                    pt.add(xp);
                }
                selectedAnnotObject.setPointList(pt);
             
            }
    }

    public void setmSelectedAnnotObject(SelectedAnnotObject mSelectedAnnotObject) {
        // Replaces the whole selection with one entry and clears the candidates, so calling it
        // during a multi-selection collapses the selection.
        tempAnnotList.clear();
        tempmarkupList.clear();
        SelectedAnnotList.clear();
        SelectedAnnotList.add(mSelectedAnnotObject);
    }

    public float[] transformHigestScale(float[] rect) {
        // Divides in place and returns the same array, so callers clone first when they still need
        // the screen values. Example: {200,100,400,300} at scale 2 becomes {100,50,200,150}.
        rect[0] = rect[0] / mTileView.getScale();
        rect[1] = rect[1] / mTileView.getScale();
        rect[2] = rect[2] / mTileView.getScale();
        rect[3] = rect[3] / mTileView.getScale();
        return rect;
    }

    public void setHyperlink(AnnotObject annotObjHyperlink) {
        // Adds the object with the current tool type, then leaves create mode.
        mTileViewerActivity.addAnnotation(annotObjHyperlink.getRect(), annotationType, annotObjHyperlink);
        DRAW_STATUS = 0;
        rect_draw = new float[4];
    }

    public void updateHyperlink(AnnotObject annot) {
        // Looks up the activity's selected annotation in arryObj by indexOf. A missing object or
        // an exception leaves -1, so only the state reset runs.
        int indexFound = -1;
        try {
            if (mTileViewerActivity.arryObj != null && mTileViewerActivity.getmSelectedAnnotObject() != null && mTileViewerActivity.getmSelectedAnnotObject().getAnnotObject() != null) {
                indexFound = mTileViewerActivity.arryObj.indexOf(mTileViewerActivity.getmSelectedAnnotObject().getAnnotObject());
            }
        } catch (Exception e) {
        }
        if (indexFound >= 0) {
        	// Sets the hyperlink flag and puts the object back at the same index.
        	AnnotObject anObj = mTileViewerActivity.getmSelectedAnnotObject().getAnnotObject();
        	anObj.setHyperlink(true);
            mTileViewerActivity.arryObj.remove(indexFound);
            mTileViewerActivity.arryObj.add(indexFound, anObj);
        }
        DRAW_STATUS = 0;
        rect_draw = new float[4];
    }

    public void resetOnHypPopupDismiss() {
        // Detaches this view and leaves create mode.
        mTileView.removeView(this);
        DRAW_STATUS = 0;
        rect_draw = new float[4];
        ToolBarUtility.getInstance().refreshInit(true);
        invalidate();
    }

    public void updateDataOnConfigChange() {
        // Multiplies the selection geometry by the new scale after beforeConfigChange divided it.
        // Example: base {50,40,150,90} at 1.5 becomes {75,60,225,135}. Points are scaled in place.
        if (getSelectedAnnotList() != null) {
            if (rect_draw == null) {
                rect_draw = new float[4];
            }

            for (int i = 0; i < getSelectedAnnotList().size(); i++) {
                if (getSelectedAnnotList().get(i) != null) {
                    float[] arrRect = getSelectedAnnotList().get(i).getRect();
                    rect_draw = arrRect;
                    rect_draw[0] = rect_draw[0] * mTileView.getScale();
                    rect_draw[1] = rect_draw[1] * mTileView.getScale();
                    rect_draw[2] = rect_draw[2] * mTileView.getScale();
                    rect_draw[3] = rect_draw[3] * mTileView.getScale();
                    getSelectedAnnotList().get(i).setRect(rect_draw);
                    if (getSelectedAnnotList().get(i).getLine() != null) {
                        Line line = getSelectedAnnotList().get(i).getLine();
                        line.startX = line.startX * mTileView.getScale();
                        line.startY = line.startY * mTileView.getScale();
                        line.stopX = line.stopX * mTileView.getScale();
                        line.stopY = line.stopY * mTileView.getScale();
                        getSelectedAnnotList().get(i).setLine(line);
                    }

                    if (getSelectedAnnotList().get(i).getPointList() != null) {
                        ArrayList<PointF> points = getSelectedAnnotList().get(i).getPointList();
                        for (PointF p : points) {
                            float x = p.x * mTileView.getScale();
                            float y = p.y * mTileView.getScale();
                            p.x = x;
                            p.y = y;
                        }
                        getSelectedAnnotList().get(i).setPointList(points);

                    }
                }
            }

            //For rect_draw
            if (getLiveAnnotObjectDrawView() != null && getLiveAnnotObjectDrawView().getAnnotType() == AnnotationType.NOANNOT && getLiveAnnotObjectDrawView().getRect() != null) {
                float[] arrRect = getLiveAnnotObjectDrawView().getRect();
                rect_draw = arrRect;
                rect_draw[0] = rect_draw[0] * mTileView.getScale();
                rect_draw[1] = rect_draw[1] * mTileView.getScale();
                rect_draw[2] = rect_draw[2] * mTileView.getScale();
                rect_draw[3] = rect_draw[3] * mTileView.getScale();
                getLiveAnnotObjectDrawView().setRect(rect_draw);
            }
            invalidate();
        }
    }

}
