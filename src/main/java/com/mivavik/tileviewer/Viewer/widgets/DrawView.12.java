package com.mivavik.tileviewer.Viewer.widgets;

import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.TileView;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotColor;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.androidlinedraw.SelectedAnnotObject;
import com.mivavik.tileviewer.Viewer.annot.Rectangle;
import com.mivavik.tileviewer.Viewer.annot.object.Callout;
import com.mivavik.tileviewer.Viewer.annot.object.Line;
import com.mivavik.tileviewer.Viewer.annot.photo.ViewerPhotoUtils;
import com.mivavik.tileviewer.Viewer.annot.punch.ViewerPunchUtils;
import com.mivavik.tileviewer.Viewer.annot.rfi.ViewerRfiUtils;
import com.mivavik.tileviewer.Viewer.annotutils.DialogUtility;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;
import com.mivavik.tileviewer.Viewer.annotutils.ViewerConstants;
import com.mivavik.tileviewer.Viewer.ui.ToolBarUtility;

import java.util.ArrayList;

import logging.AppLogger;

// Handles touch input for creating annotations (photo, punch, rectangle, RFI, text, highlight),
// tap-away handling, building the selection list, and rescaling selected items when the
// configuration changes.
public class DrawView extends View {

	public float[] rect_draw;
	float[] rect_draw_0 = new float[4];
	public int DRAW_STATUS = 0;
	public ArrayList<SelectedAnnotObject> SelectedAnnotList;
	public Callout callout;
	public SelectedAnnotObject mSelectedAnnotObject;
	private TileViewerActivity mTileViewerActivity;
	TileView mTileView;
	public int annotationType = 0;


	private boolean onTouchPhoto(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();


		if (event.getAction() == MotionEvent.ACTION_DOWN) {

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


			// The child count taken before the dialog opens is passed on as the new item's
			// position in the marker layout.
			int length = mTileViewerActivity.getTileView().getMarkerLayout().getChildCount();
			float[] rect = rect_draw.clone();
			rect = getRectForMarkerLayout(rect);

			AnnotObject annotation = new AnnotObject();
			annotation.setBoderColor(new AnnotColor(0));
			annotation.setFillColor(new AnnotColor(0));
			// Photo annotations are marked with type -11 and transparent colours; RFI uses -22 and
			// punch -404.
			annotation.setAnnotType(-11);
			annotation.setIndex(mTileViewerActivity.getTileView().getMarkerLayout().getChildCount());
			ViewerPhotoUtils.getInstance().showPhotoCreateDialog(Rectangle.transformRectangle(rect),
					annotation, this, length);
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


			int length = mTileViewerActivity.getScaleLayout().getChildCount();
			float[] rect = rect_draw.clone();
			// Punch rects are sized with the current scale and then converted by
			// transformHigestScale, while photo and RFI use scale 1 and getRectForMarkerLayout.
			rect = transformHigestScale(rect);

			AnnotObject annotation = new AnnotObject();
			annotation.getAntEntity().setEntityThicknes(String.valueOf(viewerConstants.mThickness));
			annotation.setBoderColor(new AnnotColor(viewerConstants.sAlpha,
					viewerConstants.sRed, viewerConstants.sGreen,
					viewerConstants.sBlue, viewerConstants.sInitialcolor));
			annotation.setFillColor(new AnnotColor(viewerConstants.fAlpha,
					viewerConstants.fRed, viewerConstants.fGreen,
					viewerConstants.fBlue, viewerConstants.fInitialcolor));
			annotation.setAnnotType(-404);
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

				// The rect is only committed while DRAW_STATUS is 1; otherwise the release just
				// redraws.
				if (DRAW_STATUS == 1) {
					rect_draw[2] = event.getX();
					rect_draw[3] = event.getY();

					if (annotationDrawnWithTap(rect_draw)) return true;
					float[] rect = rect_draw.clone();
					AppLogger.log("0 1 2 3", " " + rect[0] + " " + rect[1] + " " + rect[2] + " " + rect[3]);


					AnnotObject annotation = new AnnotObject();
					annotation.getAntEntity().setEntityThicknes(String.valueOf(viewerConstants.mThickness));
					annotation.setBoderColor(new AnnotColor(viewerConstants.sAlpha,
							viewerConstants.sRed, viewerConstants.sGreen,
							viewerConstants.sBlue, viewerConstants.sInitialcolor));
					annotation.setFillColor(new AnnotColor(viewerConstants.fAlpha,
							viewerConstants.fRed, viewerConstants.fGreen,
							viewerConstants.fBlue, viewerConstants.fInitialcolor));
					// The rect is normalised by Rectangle.transformRectangle before being
					// converted for storage.
					mTileViewerActivity.addAnnotation(transformHigestScale(Rectangle.transformRectangle(rect)),
							annotationType, annotation);
					// In single-click mode the tool switches off after one shape; otherwise it
					// stays armed for the next drag.
					if (mTileViewerActivity.getTileViewerUtil().getmIsSilgleClick()) {
						DRAW_STATUS = 0;
						ToolBarUtility.getInstance().refreshInit(true);
					}
					// A fresh array is needed because the old one was only cloned, and the next
					// ACTION_DOWN writes into rect_draw by index.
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
				AppLogger.log("travers X Y", " " + rect_draw[2] + " " + rect_draw[3]);

				if (DRAW_STATUS == 1) {
					rect_draw[2] = event.getX();
					rect_draw[3] = event.getY();

					if (annotationDrawnWithTap(rect_draw)) return true;
					float[] rect = rect_draw.clone();
					AppLogger.log("0 1 2 3", " " + rect[0] + " " + rect[1] + " " + rect[2] + " " + rect[3]);


					AnnotObject annotation = new AnnotObject();
					annotation.getAntEntity().setEntityThicknes(String.valueOf(viewerConstants.mThickness));
					// Highlight uses the shared highlight opacity for both border and fill, and
					// takes the stroke colour for the fill as well.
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
			annotation.setAnnotType(-22);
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
			// A release within the tap threshold of checkIfNotShape ends drawing and removes this
			// view, so no annotation or text dialog is created.
			if (annotationDrawnWithTap(rect_draw)) return true;
			// A flat drag gets a default-sized text box at the release point
			if (Math.abs(rect_draw[3] - rect_draw[1]) < 20 && Math.abs(rect_draw[3] - rect_draw[1]) < 20) {
				// The default box is 50 wide and 20 high, anchored at the release point; e.g. a
				// release at (100, 40) gives (100, 40, 150, 60).
				rect_draw[0] = rect_draw[2];
				rect_draw[1] = rect_draw[3];
				rect_draw[2] = rect_draw[2] + 50;
				rect_draw[3] = rect_draw[3] + 20;
			}

			// Drawing state is cleared before the text dialog opens, so the dialog receives its
			// own converted copy of the rect.
			float[] rect = transformHigestScale(Rectangle.transformRectangle((float[]) rect_draw.clone()));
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


	/**
	 * Adds every selected annotation in mAnnotList to SelectedAnnotList with geometry multiplied
	 * by the current scale, then reports the new count. Existing entries are kept, so calling this
	 * twice adds duplicates.
	 */
	private void setSelectedAnnotListFromAnnotList(ArrayList<AnnotObject> mAnnotList) {
		int i = 0;
		while (i < mAnnotList.size()) {
			if (mAnnotList.get(i).isSelected()) {
				// Before each addition, the index of every existing selection is refreshed from
				// its annotation.
				for (int j = 0; j < SelectedAnnotList.size(); j++) {
					SelectedAnnotList.get(j).setIndex(SelectedAnnotList.get(j).getAnnotObject().getIndex());

				}
				mSelectedAnnotObject = new SelectedAnnotObject(mAnnotList.get(i).getRect(), mAnnotList.get(i).getIndex(), mAnnotList.get(i));
				if (mAnnotList.get(i).getLine() != null)
					mSelectedAnnotObject.setLine(mAnnotList.get(i).getLine());
				if (mAnnotList.get(i).getPointList() != null)
					mSelectedAnnotObject.setPointList(mAnnotList.get(i).getPointList());
				if (mAnnotList.get(i).getTextNoteObj().getContent() != null)
					mSelectedAnnotObject.setTextNoteObj(mAnnotList.get(i).getTextNoteObj());

				float[] rect = mSelectedAnnotObject.getAnnotObject().getRect();
				// This scales the AnnotObject's own rect array in place, so the stored annotation
				// now holds view coordinates until beforeConfigChange divides them back by the
				// same scale.
				rect[0] = rect[0] * mTileView.getScale();
				rect[1] = rect[1] * mTileView.getScale();
				rect[2] = rect[2] * mTileView.getScale();
				rect[3] = rect[3] * mTileView.getScale();
				mSelectedAnnotObject.getAnnotObject().setRect(rect);
				if (mSelectedAnnotObject.getAnnotObject().getCallout() != null) {
					// The callout is rebuilt at the current scale rather than scaled field by
					// field, unlike the rect and line.
					Callout callout = new Callout(mSelectedAnnotObject.getAnnotObject().getCallout(), mTileView.getScale());
					mSelectedAnnotObject.getAnnotObject().setCallout(callout);
				}
				if (mSelectedAnnotObject.getLine() != null) {
					// The line is multiplied in place on the shared Line object, so the annotation
					// in mAnnotList is changed too.
					mSelectedAnnotObject.getLine().startX = mSelectedAnnotObject.getLine().startX * mTileView.getScale();
					mSelectedAnnotObject.getLine().startY = mSelectedAnnotObject.getLine().startY * mTileView.getScale();
					mSelectedAnnotObject.getLine().stopX = mSelectedAnnotObject.getLine().stopX * mTileView.getScale();
					mSelectedAnnotObject.getLine().stopY = mSelectedAnnotObject.getLine().stopY * mTileView.getScale();
				}
				if (mSelectedAnnotObject.getPointList() != null) {
					Path path = new Path();
					ArrayList<PointF> pointList = mSelectedAnnotObject.getPointList();
					ArrayList<PointF> temppoints = new ArrayList<PointF>();
					// Points are copied into new PointF objects here, so the original point list
					// keeps page coordinates while the selection holds scaled copies.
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
		mTileViewerActivity.updateSelectCount(SelectedAnnotList.size());
	}

	/**
	 * Returns true and cancels the tool when checkIfNotShape finds the rect is not a shape;
	 * callers must return right away because rect_draw has been replaced.
	 */
	public boolean annotationDrawnWithTap(float[] rect) {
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

	/**
	 * Converts selected items back to page coordinates so they can be scaled again after the
	 * configuration change. A null selection list makes this a no-op.
	 */
	public void beforeConfigChange() {
		if (getSelectedAnnotList() != null) {
			if (rect_draw == null)
				rect_draw = new float[4];
			for (int i = 0; i < getSelectedAnnotList().size(); i++) {
				float[] rect;
				if (getSelectedAnnotList().get(i) != null) {
					rect = (getSelectedAnnotList().get(i)).getRect();
					// rect_draw is aimed at the selection's own array, so the division below
					// mutates that array directly and rect_draw no longer holds the in-progress
					// shape.
					rect_draw = rect;

					// Dividing by the current scale undoes the multiply done when the item was
					// selected; it must run before the scale changes, or the item lands at the
					// wrong size. Example: a rect edge at 300 under scale 1.5 becomes 200.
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
						for (PointF point : pointList) {
							// Points are divided in place; since selection stored scaled copies,
							// only the selection's list is affected.
							point.x = point.x / mTileView.getScale();
							point.y = point.y / mTileView.getScale();
						}
						getSelectedAnnotList().get(i).setPointList(pointList);
					}

				}

			}
			// Only a live annotation of type 0 with a rect is rescaled; other types keep their
			// coordinates across the change.
			if (getLiveAnnotObjectDrawView() != null && getLiveAnnotObjectDrawView().getAnnotType() == 0) {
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

	private AnnotObject liveAnnotObjectDrawView;

	public AnnotObject getLiveAnnotObjectDrawView() {
		return liveAnnotObjectDrawView;
	}

	public interface OnDrawCompleted {
		public void onDrawCompleted();
	}

	public ViewerConstants viewerConstants = null;

	public OnDrawCompleted getOnDrawCompleted() {
		return mOnDrawCompleted;
	}

	private OnDrawCompleted mOnDrawCompleted;

	public ArrayList<SelectedAnnotObject> getSelectedAnnotList() {
		return SelectedAnnotList;
	}

	private boolean isMultiSelection = false;

	public boolean isMultiSelection() {
		return isMultiSelection;
	}

	/**
	 * Returns new points divided by the current scale; the input list is left untouched. Example:
	 * (90, 60) at scale 3 gives (30, 20).
	 */
	public ArrayList<PointF> getTransformedPointForInk(ArrayList<PointF> pointFArrayList) {
		ArrayList<PointF> pointF = new ArrayList<PointF>();

		for (PointF point : pointFArrayList) {
			float[] temp = {point.x, point.y};
			temp = new float[]{temp[0] / (mTileView.getScale()), temp[1] / mTileView.getScale()};
			pointF.add(new PointF(temp[0], temp[1]));
		}

		return pointF;
	}

	/**
	 * Returns the first selected item, or null when the list is null or empty, rather than the
	 * mSelectedAnnotObject field.
	 */
	public SelectedAnnotObject getmSelectedAnnotObject() {
		if (SelectedAnnotList != null && SelectedAnnotList.size() > 0)
			return SelectedAnnotList.get(0);
		else
			return null;
	}


}
