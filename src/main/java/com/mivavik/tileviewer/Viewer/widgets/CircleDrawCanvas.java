/*
 * Custom view that redraws a circle annotation, plain or as a highlight shape, through
 * Circle.transformCircleEditDraw at the tile view's scale; any other annotation type draws
 * nothing. The context must be a TileViewerActivity, because onDraw casts it to reach mDrawView.
 */
package com.mivavik.tileviewer.Viewer.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.TileView;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.androidlinedraw.SelectedAnnotObject;
import com.mivavik.tileviewer.Viewer.annot.Circle;
import com.mivavik.tileviewer.Viewer.annotutils.ViewerConstants;
import com.mivavik.tileviewer.Viewer.annotutils.AnnotationType;

public class CircleDrawCanvas extends View {
    Context cntx;
	float[] rect = null;
	AnnotObject mAnnotObject;
	TileView mTileView;
	private ViewerConstants viewerConstants=null;
	public CircleDrawCanvas(Context context, float[] coords,AnnotObject mAnnotObject,TileView mTileView,ViewerConstants viewerConstants) {
		super(context);
		rect = coords;
		this.mAnnotObject =mAnnotObject;
		cntx = context;
		this.mTileView = mTileView;
		this.viewerConstants=viewerConstants;
	}

	
	 @Override
	    public void onDraw(Canvas canvas) {
				// annot type 5: circle
				if(mAnnotObject.getAnnotType() == AnnotationType.CIRCLE) {
					Paint p = new Paint();
					
					 // Outline only, in the border color and at the stored thickness.
					 p.setARGB(mAnnotObject.getBoderColor().getAlpha(), mAnnotObject.getBoderColor().getRed(), mAnnotObject.getBoderColor().getGreen(), mAnnotObject.getBoderColor().getBlue());
					 p.setStyle(Paint.Style.STROKE);
					 p.setStrokeWidth(Float.parseFloat(mAnnotObject.getAntEntity().getEntityThicknes()));
					 RectF  area =new RectF();
					 area.left=rect[0];
					 area.top=rect[1];
					 area.right=rect[2];
					 area.bottom=rect[3];
					 Rect bounds = new Rect();
					 // A new SelectedAnnotObject wrapping the stored coordinates and the
					 // annotation's index is built on every frame.
					 Circle.transformCircleEditDraw((TileViewerActivity)cntx,((TileViewerActivity)cntx).mDrawView, rect, canvas, p, bounds,mTileView.getScale(), new SelectedAnnotObject(rect, mAnnotObject.getIndex(), mAnnotObject),false);
					 
				}
				// annot type 96: circle highlighter
				if(mAnnotObject.getAnnotType() == AnnotationType.HYPERLINK_CIRCLE )
				{
					
					 Paint p = new Paint();
					 // The paint reads the border color before the lines below change its alpha,
					 // so on the first draw the paint keeps the old alpha and later draws get
					 // mOpacityForHighLight.
					 p.setARGB(mAnnotObject.getBoderColor().getAlpha(), mAnnotObject.getBoderColor().getRed(), mAnnotObject.getBoderColor().getGreen(), mAnnotObject.getBoderColor().getBlue());
					 p.setStyle(Paint.Style.FILL);
					 p.setStrokeWidth(Float.parseFloat(mAnnotObject.getAntEntity().getEntityThicknes()));
					 // Writes into the shared annotation object: both colors get the highlight
					 // opacity and the fill takes the border's red, and these changes persist for
					 // every later reader.
					 mAnnotObject.getFillColor().setAlpha(ViewerConstants.mOpacityForHighLight);
					 mAnnotObject.getBoderColor().setAlpha(ViewerConstants.mOpacityForHighLight);
					 mAnnotObject.getFillColor().setRed(mAnnotObject.getBoderColor().getRed());
					 
					 RectF  area =new RectF();
					 area.left=rect[0];
					 area.top=rect[1];
					 area.right=rect[2];
					 area.bottom=rect[3];
					 Rect bounds = new Rect();
					 Circle.transformCircleEditDraw((TileViewerActivity)cntx,((TileViewerActivity)cntx).mDrawView, rect, canvas, p, bounds,mTileView.getScale(), new SelectedAnnotObject(rect, mAnnotObject.getIndex(), mAnnotObject),false);
					
				}
				
	    }
}
