package com.mivavik.tileviewer.Viewer.widgets;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.mivavik.businessobject.models.PageInfo;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.TileView;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.androidlinedraw.SelectedAnnotObject;
import com.mivavik.tileviewer.Viewer.annot.object.Callout;
import com.mivavik.tileviewer.Viewer.annot.object.Line;
import com.mivavik.tileviewer.Viewer.annotutils.ViewerConstants;
import com.mivavik.tileviewer.Viewer.ui.ToolBarUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DrawView extends View {

    private TileViewerActivity mTileViewerActivity;
    private OnDrawCompleted mOnDrawCompleted;
    public int annotationType = 0;
    OnSelectedAnnotMoveUp selectedAnnotMoveUpListener;
    public ViewerConstants viewerConstants = null;
    public ArrayList<AnnotObject> tempAnnotList = new ArrayList<AnnotObject>();
    public ArrayList<AnnotObject> tempmarkupList = new ArrayList<AnnotObject>();

    private boolean isMultiSelection = false;
    private Paint paint_border = new Paint();
    private Paint paint_fill = new Paint();

    //Added for edit annot object
    public SelectedAnnotObject mSelectedAnnotObject;
    private AnnotObject liveAnnotObjectDrawView;
    public ArrayList<SelectedAnnotObject> SelectedAnnotList;

    TileView mTileView;
    public int DRAW_STATUS = 0;
    public int STA_EDIT = -999;
    public Callout callout;
    public float[] rect_draw;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The page lookup runs on every draw, and its result is not used further in this method.
        PageInfo page_model = (PageInfo) mTileViewerActivity.getTileViewerUtil().getStorageFile().getPageInfoArray()
                .get(mTileViewerActivity.getTileViewerUtil().getIndexInPageArray());
        float factor = mTileViewerActivity.getTileViewerUtil().getAnnotPageFactor();

        paint_border.setAntiAlias(true);
        // The stroke width follows the zoom. The thickness is multiplied by the view scale,
        // divided by half the page factor, then multiplied by the annot page factor. For example,
        // thickness 2, scale 1.5, page factor 4 and factor 1 give 2·1.5/2·1 = 1.5 pixels.
        paint_border.setStrokeWidth(((viewerConstants.mThickness * mTileView.getScale()) / (mTileViewerActivity.getTileViewerUtil().getPageFactor() / 2.0F)) * factor);
        paint_border.setARGB(viewerConstants.sAlpha, viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue);
        paint_border.setStyle(Paint.Style.STROKE);

        paint_fill.setAntiAlias(true);
        paint_fill.setARGB(viewerConstants.fAlpha, viewerConstants.fRed, viewerConstants.fGreen, viewerConstants.fBlue);
        paint_fill.setStyle(Paint.Style.FILL);

        switch (annotationType) {
            case 5000:
                onDrawText(canvas);
                break;
            case 2:
                onDrawLine(canvas);
                break;
            case 15:
                onDrawFreeHand(canvas);
                break;
            case 7:
                onDrawRect(canvas);
                break;
            case 5:
                onDrawCircle(canvas);
                break;
            case 3:
                onDrawArrow(canvas);
                break;
            case -22:
                onDrawRFI(canvas);
                break;
            case 9:
                onDrawNote(canvas);
                break;
            case 35:
                onDrawCloud(canvas);
                break;
            case -404:
                onDrawPunch(canvas);
                break;
            case -11:
                onDrawPhoto(canvas);
                break;
            case 100:
                onDrawFreeHand(canvas);
                break;

            case 95:
                onDrawCallout(canvas);
                break;

            // Multi-selection draws every kind of shape, because the selection can mix annotation
            // types.
            case 919:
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
            case 8:
                onDrawRectangleHighLight(canvas);
                break;

            case 98:
                onDrawHyperRect(canvas);
                break;

            case 96:
                onDrawHyperCircle(canvas);
                break;
            case 97:
                onDrawHyperCloud(canvas);
                break;

            case 91:
            case 92:
                onDrawMeasurementEllipseRect(canvas);
                break;

            case 89:
            case 90:
                onDrawMeasurementFreehand(canvas);
                break;

            case 93:
                onDrawMeasurementLine(canvas);
                break;

            case 94:
                onDrawCalibrationLine(canvas);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While drawing (DRAW_STATUS 1), every touch is consumed. Type 919 does nothing here
        // because selection only starts once setAnnotationType has cleared DRAW_STATUS.
        if (DRAW_STATUS == 1) {
            if (annotationType == 919) {
                return true;
            }
            if (annotationType == 7) {
                onTouchRect(event);
                return true;
            } else if (annotationType == 5) {
                onTouchCircle(event);
                return true;
            } else if (annotationType == 2) {
                onTouchLine(event);
                return true;
            } else if (annotationType == 3) {
                onTouchArrow(event);
                return true;
            } else if (annotationType == 15) {
                onTouchFreeHand(event);
                return true;
            } else if (annotationType == 35) {
                return onTouchCloud(event);
            } else if (annotationType == 100) {
                onTouchFreeHand(event);
                return true;
            } else if (annotationType == 9) {
                onTouchNote(event);
                return true;
            } else if (annotationType == 5000) {
                onTouchText(event);
                return true;
            } else if (annotationType == 8) {
                onTouchRectangleHighLight(event);
            } else if (annotationType == 95) {
                onTouchCallout(event);
                return true;
            } else if (annotationType == 98) {
                onTouchHyperRect(event);
                return true;
            } else if (annotationType == 96) {
                onTouchHyperCircle(event);
                return true;
            } else if (annotationType == 97) {
                onTouchHyperCloud(event);
                return true;
            } else if (annotationType == 94) {
                onTouchCalibrationLine(event);
                return true;
            } else if (annotationType == 91 || annotationType == 92) {
                onTouchMeasurementEllipseRect(event);
                return true;
            } else if (annotationType == 89 || annotationType == 90) {
                onTouchMeasurementFreehand(event);
                return true;
            } else if (annotationType == 93) {
                onTouchMeasurementLine(event);
                return true;
            } else if(annotationType == -404){
                onTouchPunch(event);
                return true;
            } else if(annotationType == -22){
                onTouchRfi(event);
                return true;
            } else if(annotationType == -11){
                onTouchPhoto(event);
            }

            return true;
        } else if (annotationType == 919 && DRAW_STATUS == 0 && isMultiSelection) {
        	onTouchMultiSelection(event);
        	return true;

        } else if (SelectedAnnotList != null && SelectedAnnotList.size() > 0 && DRAW_STATUS == 0) {
            //Edit Annot
            if (annotationType == 919) {
                mTileViewerActivity.getAnnotationPopup().removeMultiSelectionPopUp();
                mTileViewerActivity.removeEditState();
                return true;
            }

            if (annotationType == 7) {
                onTouchAnnotRectCircle(event);
                return true;
            } else if (annotationType == 5) {
                onTouchAnnotRectCircle(event);
                return true;
            } else if (annotationType == 2) {
                onTouchAnnotLine(event);
                return true;
            } else if (annotationType == 3) {
                onTouchAnnotArrow(event);
                return true;
            } else if (annotationType == 15) {
                onTouchAnnotFreeHand(event);
                return true;
            } else if (annotationType == 35) {
                onTouchAnnotRectCircle(event);
                return true;
            } else if (annotationType == 100) {
                onTouchAnnotFreeHand(event);
                return true;
            } else if (annotationType == 9) {
                onTouchAnnotNote(event);
                return true;
            } else if (annotationType == 5000) {
                onTouchAnnotText(event);
                return true;
            } else if (annotationType == 95) {
                onTouchAnnotCallout(event);
                return true;

            } else if (annotationType == 8) {
                onTouchAnnotRectCircle(event);
                return true;

                //added for hyperlink
            } else if (annotationType == 98) {
                onTouchAnnotHyperRectCircle(event);
                return true;

            } else if (annotationType == 96) {
                onTouchAnnotHyperRectCircle(event);
                return true;
            } else if (annotationType == 97) {
                onTouchAnnotHyperRectCircle(event);
                return true;
            } else if (annotationType == 94) {
                onTouchAnnotCalibrationLine(event);
                return true;
            }  else if (annotationType == 91 || annotationType == 92) {
                onTouchAnnotRectCircle(event);
                return true;
            } else if (annotationType == 89 || annotationType == 90) {
                onTouchAnnotMeasurementFreehand(event);
                return true;
            } else if (annotationType == 93) {
                onTouchAnnotCalibrationLine(event);
                return true;
            } else {
                // For other types, only a finger lift is forwarded, and only when STA_EDIT is not
                // 10 and multi-selection is off. The listener must be set before this point.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if ((STA_EDIT != 10 && !isMultiSelection)) {
                        selectedAnnotMoveUpListener.onSelectedAnnotMoveUp(event.getX(), event.getY());
                    }
                }
            }
        }
        return true;
    }

    public void setOnDrawCompleted(OnDrawCompleted onDrawCompleted) {
        mOnDrawCompleted = onDrawCompleted;
    }

    public interface OnDrawCompleted {
        public void onDrawCompleted();
    }

    /**
     * Choosing any type enters drawing mode, except 919, which starts multi-selection with drawing
     * off.
     */
    public void setAnnotationType(int type) {
        annotationType = type;
        DRAW_STATUS = 1;
        if (type == 919) {
            DRAW_STATUS = 0;
            isMultiSelection = true;
        }
    }
   
   	/**
   	 * Every non-system annotation and markup is selected, copied into the temporary lists, moved
   	 * to the end of its list, and then gathered into SelectedAnnotList sorted by index.
   	 */
   	public void selectAll() {
	    isMultiSelection = false;
	    tempAnnotList.clear();
	    for (AnnotObject annot : mTileViewerActivity.arryObj) {
	    	if(!annot.isSystemDefined()){
		    AnnotObject obj = new AnnotObject(annot.getName(), annot.getRect(),
			    annot.getIndex(), annot.getBoderColor(),
			    annot.getFillColor(), annot.getAntEntity(),
			    annot.getAnnotType(), annot.ismIsFromServer(),
			    annot.getmClientMarkUpId(), annot.getmMarkUpId(),
			    annot.ismIsPublic(), annot.isEditable(), annot.isHyperlink(), annot.isSaved(), annot.isSystemDefined());
	
		    // The callout is carried onto the copy as the same object, not a scaled one.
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
	
		if (!containInList) {
	
		    for (int j = 0; j < tempAnnotList.size(); j++) {
	
			if (tempAnnotList.get(j).getRect()[0] == rect[0]
				&& tempAnnotList.get(j).getRect()[1] == rect[1]
				&& tempAnnotList.get(j).getRect()[2] == rect[2]
				&& tempAnnotList.get(j).getRect()[3] == rect[3]
				 && mTileViewerActivity.arryObj.get(i).getAnnotType() != 94) {
	
			    // A match is tested on exact float equality of all four rect values, so two
			    // annotations with identical rects can pair with either copy. Type 94 is never
			    // selected here.
			    mTileViewerActivity.arryObj.get(i).setSelected(true);
			    tempAnnot = mTileViewerActivity.arryObj.get(i);
				int size = mTileViewerActivity.arryObj.size();
				for (int k = i + 1; k < size; k++) {
				    mTileViewerActivity.arryObj.get(k).setIndex(k - 1);
				}
				// The later entries are renumbered down by one before the removal, then the
				// selected entry is appended with index equal to the new size. With five items and
				// i = 1, items 2 to 4 become indexes 1 to 3 and the moved item gets index 4.
				mTileViewerActivity.arryObj.remove(i);
	
				// Move the selected annotation to the end of the list
				size = mTileViewerActivity.arryObj.size();
				tempAnnot.setIndex(size);
				mTileViewerActivity.arryObj.add(size, tempAnnot);
				
				// The child view at position i is removed alongside the list entry, which relies
				// on the scale layout's children sharing the list order.
				mTileViewerActivity.scaleLayout.removeViewAt(i);
	
			    // Each copy in the temporary list is used once, so a second annotation with the
			    // same rect needs its own copy to match.
			    tempAnnotList.remove(j);
			    // The element now at position i was shifted in by the removal, so i is stepped
			    // back to examine it. The moved item is already marked selected, so it is skipped
			    // when the loop reaches the end.
			    i--;
			    break;
			}
		    }
		}
	    }
	    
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
				
				// The marker layout's children are expected to follow the markArrayObj order, just
				// as the scale layout follows arryObj.
				mTileViewerActivity.getTileView().getMarkerLayout().removeViewAt(i);
				
			    tempmarkupList.remove(j);
			    i--;
			    break;
			}
		    }
		}
	    }
	    
	    setSelectedAnnotListFromAnnotList(mTileViewerActivity.arryObj);
	    setSelectedAnnotListFromAnnotList(mTileViewerActivity.markArrayObj);

	    // Sort the MultiSelectedAnnot List
	    if (SelectedAnnotList.size() > 0) {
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
        rect_draw = arrRect;
        // Each corner is multiplied by the current tile scale to turn stored page coordinates into
        // canvas pixels. With a scale of 2, a stored left edge of 50 becomes 100.
        rect_draw[0] = rect_draw[0] * mTileView.getScale();
        rect_draw[1] = rect_draw[1] * mTileView.getScale();
        rect_draw[2] = rect_draw[2] * mTileView.getScale();
        rect_draw[3] = rect_draw[3] * mTileView.getScale();
        
        this.annotationType = annotationType;
        DRAW_STATUS = 0;
    
        // Outside multi-selection, the earlier selection is dropped. setmSelectedAnnotObject below
        // clears the list anyway.
        if(!isMultiSelection()){
        	SelectedAnnotList.clear();
        }
	
        this.mSelectedAnnotObject = selectedAnnotObject;
        selectedAnnotObject.setRect(rect_draw);
        setmSelectedAnnotObject(selectedAnnotObject);

        // A callout is rebuilt at the current scale, and its canvas rect replaces the scaled rect
        // set just above.
        if (selectedAnnotObject.getAnnotObject().getCallout() != null) {
            Callout callout = new Callout(selectedAnnotObject.getAnnotObject().getCallout(), mTileView.getScale());
            selectedAnnotObject.setRect(callout.getRectForCanvas());
            selectedAnnotObject.getAnnotObject().setCallout(callout);
        }

        // Line endpoints are scaled in place on the shared Line object, the same way the rect is.
        if (selectedAnnotObject.getLine() != null) {
            selectedAnnotObject.getLine().startX = selectedAnnotObject.getLine().startX * mTileView.getScale();
            selectedAnnotObject.getLine().startY = selectedAnnotObject.getLine().startY * mTileView.getScale();
            selectedAnnotObject.getLine().stopX = selectedAnnotObject.getLine().stopX * mTileView.getScale();
            selectedAnnotObject.getLine().stopY = selectedAnnotObject.getLine().stopY * mTileView.getScale();
        }

            // Points are copied into new PointF objects, so the original point list keeps page
            // coordinates.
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

    /**
     * This empties both temporary lists and the selection, leaving exactly one selected item. The
     * field of the same name is not assigned here.
     */
    public void setmSelectedAnnotObject(SelectedAnnotObject mSelectedAnnotObject) {
        tempAnnotList.clear();
        tempmarkupList.clear();
        SelectedAnnotList.clear();
        SelectedAnnotList.add(mSelectedAnnotObject);
    }

    public interface OnSelectedAnnotMoveUp {
        public void onSelectedAnnotMoveUp(float x, float y);
    }

    /**
     * This is the reverse of the scaling in setAnnotationEdit. The array passed in is divided in
     * place by the current scale and then returned, and a scale of zero would give infinities.
     */
    public float[] transformHigestScale(float[] rect) {
        rect[0] = rect[0] / mTileView.getScale();
        rect[1] = rect[1] / mTileView.getScale();
        rect[2] = rect[2] / mTileView.getScale();
        rect[3] = rect[3] / mTileView.getScale();
        return rect;
    }

    public void setHyperlink(AnnotObject annotObjHyperlink) {
        mTileViewerActivity.addAnnotation(annotObjHyperlink.getRect(), annotationType, annotObjHyperlink);
        DRAW_STATUS = 0;
        rect_draw = new float[4];
    }

    public void updateHyperlink(AnnotObject annot) {
        int indexFound = -1;
        try {
            // An exception while searching is swallowed, and indexFound stays -1, so nothing is
            // replaced.
            if (mTileViewerActivity.arryObj != null && mTileViewerActivity.getmSelectedAnnotObject() != null && mTileViewerActivity.getmSelectedAnnotObject().getAnnotObject() != null) {
                indexFound = mTileViewerActivity.arryObj.indexOf(mTileViewerActivity.getmSelectedAnnotObject().getAnnotObject());
            }
        } catch (Exception e) {
        }
        if (indexFound >= 0) {
        	AnnotObject anObj = mTileViewerActivity.getmSelectedAnnotObject().getAnnotObject();
        	anObj.setHyperlink(true);
            // The same object is removed and put back at its old position, so the list order does
            // not change.
            mTileViewerActivity.arryObj.remove(indexFound);
            mTileViewerActivity.arryObj.add(indexFound, anObj);
        }
        DRAW_STATUS = 0;
        rect_draw = new float[4];
    }

    /**
     * The view detaches itself and resets its drawing state. The toolbar is then refreshed.
     */
    public void resetOnHypPopupDismiss() {
        mTileView.removeView(this);
        DRAW_STATUS = 0;
        rect_draw = new float[4];
        ToolBarUtility.getInstance().refreshInit(true);
        invalidate();
    }

    /**
     * Every selected rect, line and point is multiplied by the current scale in place. Calling
     * this more than once for one change compounds the scaling.
     */
    public void updateDataOnConfigChange() {
        if (getSelectedAnnotList() != null) {
            if (rect_draw == null) {
                rect_draw = new float[4];
            }

            for (int i = 0; i < getSelectedAnnotList().size(); i++) {
                if (getSelectedAnnotList().get(i) != null) {
                    float[] arrRect = ((SelectedAnnotObject) getSelectedAnnotList().get(i)).getRect();
                    rect_draw = arrRect;
                    rect_draw[0] = rect_draw[0] * mTileView.getScale();
                    rect_draw[1] = rect_draw[1] * mTileView.getScale();
                    rect_draw[2] = rect_draw[2] * mTileView.getScale();
                    rect_draw[3] = rect_draw[3] * mTileView.getScale();
                    ((SelectedAnnotObject) getSelectedAnnotList().get(i)).setRect(rect_draw);
                    if (((SelectedAnnotObject) getSelectedAnnotList().get(i)).getLine() != null) {
                        Line line = ((SelectedAnnotObject) getSelectedAnnotList().get(i)).getLine();
                        line.startX = line.startX * mTileView.getScale();
                        line.startY = line.startY * mTileView.getScale();
                        line.stopX = line.stopX * mTileView.getScale();
                        line.stopY = line.stopY * mTileView.getScale();
                        ((SelectedAnnotObject) getSelectedAnnotList().get(i)).setLine(line);
                    }

                    if (((SelectedAnnotObject) getSelectedAnnotList().get(i)).getPointList() != null) {
                        ArrayList<PointF> points = ((SelectedAnnotObject) getSelectedAnnotList().get(i)).getPointList();
                        // Unlike setAnnotationEdit, these PointF objects are changed directly, so
                        // every holder of the list sees the scaled values.
                        for (PointF p : points) {
                            float x = p.x * mTileView.getScale();
                            float y = p.y * mTileView.getScale();
                            p.x = x;
                            p.y = y;
                        }
                        ((SelectedAnnotObject) getSelectedAnnotList().get(i)).setPointList(points);

                    }
                }
            }

            //For rect_draw
            if (getLiveAnnotObjectDrawView() != null && getLiveAnnotObjectDrawView().getAnnotType() == 0 && getLiveAnnotObjectDrawView().getRect() != null) {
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
