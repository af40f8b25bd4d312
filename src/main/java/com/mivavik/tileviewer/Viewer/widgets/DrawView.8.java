package com.mivavik.tileviewer.Viewer.widgets;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.androidlinedraw.SelectedAnnotObject;
import com.mivavik.tileviewer.Viewer.annot.Rectangle;
import com.mivavik.tileviewer.Viewer.annot.calibration.MeasurementObject;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;
import com.mivavik.tileviewer.Viewer.magnification.Magnifier;

import java.util.ArrayList;

import logging.AppLogger;

public class DrawView extends View  {

 private static Context mContext;
 public SelectedAnnotObject mSelectedAnnotObject;
 // Touch anchor: [0],[1] where the touch went down, [2],[3] the last touch position.
 float[] rect_draw_0 = new float[4];
 public int DRAW_STATUS = 0;
 // Edit mode: -999 none, 0 drag whole rectangle, 1..8 resize handles, 10 touch outside the rectangle.
 public int STA_EDIT = -999;
 public int annotationType = 0;
 private TileViewerActivity mTileViewerActivity;
 public float[] rect_draw;
 public ArrayList<SelectedAnnotObject> SelectedAnnotList;
 private Magnifier magnifier;

	/**
	 * Handles a touch against the selected annotations. Only the first non-null entry of
	 * SelectedAnnotList is ever processed, because every path through the switch returns. It
	 * returns false only when the list is empty or holds only nulls.
	 */
	private boolean onTouchAnnotRectCircle(MotionEvent event) {
		float ex = event.getX();
		float ey = event.getY();
		for (int i = 0; i < SelectedAnnotList.size(); i++) {
			mSelectedAnnotObject = SelectedAnnotList.get(i);
			if (mSelectedAnnotObject != null) {
				int action = event.getAction();
				// getAction() is not masked, so multi-touch pointer actions match no case. They
				// only trigger the trailing invalidate().
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					if (mSelectedAnnotObject != null && DRAW_STATUS == 0) {
						float[] rect = mSelectedAnnotObject.getRect();
						rect_draw[0] = rect[0];
						rect_draw[1] = rect[1];
						rect_draw[2] = rect[2];
						rect_draw[3] = rect[3];
						rect_draw_0[0] = event.getX();
						rect_draw_0[1] = event.getY();
						rect_draw_0[2] = event.getX();
						rect_draw_0[3] = event.getY();
						STA_EDIT = -999;
						AppLogger.log("event", " " + event.getX() + " " + event.getY());
						// Handle hit tests run in a fixed order and the first match wins: corners
						// 1..4, then edge midpoints 5..8, then the interior (0), else outside
						// (10). Where zones overlap on a small rectangle, a corner takes priority
						// over a midpoint or a drag. Each zone is a square reaching
						// selectedTapArea on every side of a point pushed outward by
						// getBorder_diff. For example, with rect_draw[0]=100, border 5 and tap
						// area 20, handle 1 accepts x from 75 to 115.
						if (rect_draw[0] - Utils.selectedTapArea(mContext) - Utils.getBorder_diff() <= event.getX()
								&& rect_draw[0] - Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event
										.getX()
								&& rect_draw[1] - Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event
										.getY()
								&& rect_draw[1] - Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event
										.getY()) {
							AppLogger.log("In Touch Down Edit", "1");
							STA_EDIT = 1;
						} else if (rect_draw[2] + Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event
								.getX()
								&& rect_draw[2] + Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event
										.getX()
								&& rect_draw[1] - Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event
										.getY()
								&& rect_draw[1] - Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event
										.getY()) {
							AppLogger.log("In Touch Down Edit", "2");
							STA_EDIT = 2;
						} else if (rect_draw[0] - Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event
								.getX()
								&& rect_draw[0] - Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event
										.getX()
								&& rect_draw[3] + Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event
										.getY()
								&& rect_draw[3] + Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event
										.getY()) {
							AppLogger.log("In Touch Down Edit", "3");
							STA_EDIT = 3;
						} else if (rect_draw[2] + Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event
								.getX()
								&& rect_draw[2] + Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event
										.getX()
								&& rect_draw[3] + Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event
										.getY()
								&& rect_draw[3] + Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event
										.getY()) {
							AppLogger.log("In Touch Down Edit", "4");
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
							AppLogger.log("In Touch Down Edit", "5");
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
							AppLogger.log("In Touch Down Edit", "6");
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
							AppLogger.log("In Touch Down Edit", "7");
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
							AppLogger.log("In Touch Down Edit", "8");
							STA_EDIT = 8;
						} else if (rect_draw[0] <= event.getX() && rect_draw[2] >= event.getX()
								&& rect_draw[1] <= event.getY() && rect_draw[3] >= event.getY()) {
							AppLogger.log("In Touch Down Edit", "9");
							STA_EDIT = 0;
						} else {
							AppLogger.log("In Touch Down Edit", "OUTSIDE");
							STA_EDIT = 10;
						}
						// The magnifier is shown only for resize handles 1..8, only for
						// measurement tools, and only while the annotation is unsaved. Dragging
						// the whole rectangle or touching outside never shows it.
						if (STA_EDIT < 9 && STA_EDIT > 0 && MeasurementObject.isMeasurementTool(annotationType) && !mSelectedAnnotObject.getAnnotObject().isSaved()) {

							magnifier.setMagnifierVisible(true);
							magnifier.setMagnificationPoint(event, mTileViewerActivity);

						}

					}

					// Returning true on ACTION_DOWN keeps the view receiving the MOVE and UP
					// events of this gesture.
					return true;
				case MotionEvent.ACTION_MOVE:
					// A move is ignored unless x and y both differ from the last anchor position.
					// The anchor in rect_draw_0[2..3] advances only while dragging (case 0).
					if (!mSelectedAnnotObject.getAnnotObject().isSaved() && rect_draw_0[2] != event.getX()
							&& rect_draw_0[3] != event.getY()) {
						AppLogger.debug("sfdsdsdsd", rect_draw_0[0] + " " + rect_draw_0[1] + " "
								+ rect_draw_0[2] + " " + rect_draw_0[3]);
						if (mSelectedAnnotObject != null && DRAW_STATUS == 0) {
							final float[] rect = mSelectedAnnotObject.getRect();
							int dx = 0, dy = 0;
							switch (STA_EDIT) {

							case 0:
								// The deltas are truncated to int, so sub-pixel motion is dropped.
								// For example, moving from 10.0 to 10.8 gives dx = 0.
								dx = (int) (ex - rect_draw_0[2]);
								dy = (int) (ey - rect_draw_0[3]);

								// The new position is built from the object's stored rect, not
								// from rect_draw. The object's rect is not written back until
								// ACTION_UP.
								rect_draw[0] = rect[0] + dx;
								rect_draw[1] = rect[1] + dy;
								rect_draw[2] = rect[2] + dx;
								rect_draw[3] = rect[3] + dy;

								rect_draw_0[2] = ex;
								rect_draw_0[3] = ey;
								break;
							case 1:
								// Resizing places the dragged corner or edge at the finger minus
								// getBorder_diff. The other coordinates come from rect_draw or the
								// stored rect. Nothing here stops a handle from crossing the
								// opposite edge.
								rect_draw[0] = event.getX() - Utils.getBorder_diff();
								rect_draw[1] = event.getY() - Utils.getBorder_diff();
								rect_draw[2] = rect_draw[2];
								rect_draw[3] = rect_draw[3];
								// The magnifier follows the point being dragged, whether a corner
								// or the middle of the moved edge.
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
							// STA_EDIT is never set to 9 on touch down, so this case is reached
							// only if a caller assigns 9.
							case 9:
								rect_draw[0] = event.getX();
								rect_draw[1] = event.getY();
								rect_draw[2] = event.getX();
								rect_draw[3] = event.getY();
								break;
							// Covers -999 and 10: the drawn rectangle stays equal to the stored
							// one.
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
					// When the touch started outside the rectangle, the current rect_draw is
					// handed to the activity, scaled by transformHigestScale. rect_draw is then
					// replaced with a fresh zeroed array.
					if (STA_EDIT == 10) {
						// The array is cloned so that later writes to rect_draw cannot change the
						// values passed on.
						float[] drawcpy = rect_draw.clone();
						AppLogger.log("0 1 2 3", " " + drawcpy[0] + " " + drawcpy[1] + " " + drawcpy[2] + " "
								+ drawcpy[3]);

						final AnnotObject editAnnotObject = getmSelectedAnnotObject().getAnnotObject();
						mTileViewerActivity.editAnnotation(transformHigestScale(Rectangle.transformRectangle(drawcpy)),
								editAnnotObject);

						STA_EDIT = -999;
						rect_draw = new float[4];
					} else {

						// Commits the edited rectangle back into the same AnnotObject.
						// transformRectangle is applied before storing. The border color, fill
						// color and thickness are reassigned from the same object, so their values
						// do not change.
						float[] drawcpy = rect_draw.clone();
						int annotType = getmSelectedAnnotObject().getAnnotObject().getAnnotType();
						final AnnotObject editAnnotObject = getmSelectedAnnotObject().getAnnotObject();
						editAnnotObject.setBoderColor(getmSelectedAnnotObject().getAnnotObject().getBoderColor());
						editAnnotObject.setFillColor(getmSelectedAnnotObject().getAnnotObject().getFillColor());
						editAnnotObject.setRect(Rectangle.transformRectangle(drawcpy));
						editAnnotObject.getAntEntity().setEntityThicknes(
								getmSelectedAnnotObject().getAnnotObject().getAntEntity().getEntityThicknes());
						mSelectedAnnotObject.setAnnotObject(editAnnotObject);
						setmSelectedAnnotObject(mSelectedAnnotObject);
						STA_EDIT = -999;

						// annotationType follows the edited annotation only for the listed types.
						// Any other type leaves the previous annotationType in place.
						if (annotType == 7)
							annotationType = 7;
						else if (annotType == 5)
							annotationType = 5;
						else if (annotType == 8)
							annotationType = 8;
						else if (annotType == 98)
							annotationType = 98;
						else if (annotType == 96)
							annotationType = 96;
						else if (annotType == 97)
							annotationType = 97;
						else if (annotType == 91)
							annotationType = 91;
						else if (annotType == 92)
							annotationType = 92;
						else if (annotType == 35)
							annotationType = 35;
					}
					invalidate();
					break;
				}
				// Redraws after any handled action, including a move that the guard ignored.
				invalidate();
				return true;
			}
		}

		return false;

	}}
