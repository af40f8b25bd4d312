/*
 * Custom view that draws a cloud annotation, plain or as a highlight, through Cloud.drawCloud. The
 * constructor computes a shifted copy of the coordinates once. onDraw builds a stroke paint and a
 * fill paint from the annotation's colors and thickness on every frame. Any other annotation type
 * draws nothing.
 */
package com.mivavik.tileviewer.Viewer.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.TileView;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.annot.Cloud;
import com.mivavik.tileviewer.Viewer.annotutils.ViewerConstants;
import com.mivavik.tileviewer.Viewer.annotutils.AnnotationType;

public class CloudDrawCanvas extends View {
    Context cntx;
	float[] rect = null;
	AnnotObject mAnnotObject;
	TileView mTileView;
	TileViewerActivity mTileViewerActivity;
	private ViewerConstants viewerConstants=null;
	public CloudDrawCanvas(Context context, float[] coords,AnnotObject mAnnotObject,TileView mTileView,ViewerConstants viewerConstants) {
		
		super(context);
		mTileViewerActivity = (TileViewerActivity)context;
        float[][] array= Cloud.calculateDiameterAndCount(coords,1);
        int[] psIndex= Cloud.getPrimarySecondaryIndex(coords);
		// The diameter is half the entry at the primary index in the first row of
		// Cloud.calculateDiameterAndCount's result.
		float diameter = array[0][psIndex[0]]/2;
		float[] rectForDrawing = new float[4];
		// All four values move by the same amount, so the rect shifts right and down without
		// resizing: 10,20,110,220 with a diameter of 4 becomes 14,24,114,224. The caller's array
		// is left as it was.
		rectForDrawing[0]=coords[0]+diameter;
        rectForDrawing[1]=coords[1]+diameter;
        rectForDrawing[2]=coords[2]+diameter;
        rectForDrawing[3]=coords[3]+diameter;
        this.rect=rectForDrawing;
        this.mAnnotObject =mAnnotObject;
		this.mTileView = mTileView;
		this.viewerConstants=viewerConstants;
	}

	
	 @Override
	    public void onDraw(Canvas canvas) {
			// annot type 35: cloud
			if(mAnnotObject.getAnnotType() == AnnotationType.CLOUD) {
				Paint p = new Paint();
				
				 p.setAntiAlias(true);
				    p.setStrokeWidth(Float.parseFloat(mAnnotObject.getAntEntity().getEntityThicknes()));
				    // The outline uses the border color; the fill paint below uses the fill color,
				    // and both use the stored thickness.
				    p.setARGB(mAnnotObject.getBoderColor().getAlpha(), mAnnotObject.getBoderColor().getRed(), mAnnotObject.getBoderColor().getGreen(), mAnnotObject.getBoderColor().getBlue());
				    p.setStyle(Paint.Style.STROKE);
				    
				    Paint fillPaint = new Paint();
				    fillPaint.setAntiAlias(true);
				    fillPaint.setStrokeWidth(Float.parseFloat(mAnnotObject.getAntEntity().getEntityThicknes()));
				    fillPaint.setARGB(mAnnotObject.getFillColor().getAlpha(), mAnnotObject.getFillColor().getRed(), mAnnotObject.getFillColor().getGreen(), mAnnotObject.getFillColor().getBlue());
				    fillPaint.setStyle(Paint.Style.FILL);
				    
				    Rect textBound = new Rect();
				Cloud.drawCloud(rect,canvas,p,fillPaint,1,true);
					
			}
			// annot type 97: cloud highlighter
			if(mAnnotObject.getAnnotType() == AnnotationType.HYPERLINK_CLOUD) {
				Paint p = new Paint();
				
				 p.setAntiAlias(true);
				    p.setStrokeWidth(Float.parseFloat(mAnnotObject.getAntEntity().getEntityThicknes()));
				    p.setARGB(mAnnotObject.getBoderColor().getAlpha(), mAnnotObject.getBoderColor().getRed(), mAnnotObject.getBoderColor().getGreen(), mAnnotObject.getBoderColor().getBlue());
				    // Setting alpha 0 after FILL_AND_STROKE makes this paint draw nothing, so only
				    // the fill paint shows.
				    p.setStyle(Paint.Style.FILL_AND_STROKE);
				    p.setAlpha(0);
				    
				    Paint fillPaint = new Paint();
				    fillPaint.setAntiAlias(true);
				    fillPaint.setStrokeWidth(Float.parseFloat(mAnnotObject.getAntEntity().getEntityThicknes()));
				    // Mixes the border's red with the fill's green and blue; the alpha set here is
				    // then replaced by mOpacityForHighLight.
				    fillPaint.setARGB(mAnnotObject.getFillColor().getAlpha(), mAnnotObject.getBoderColor().getRed(), mAnnotObject.getFillColor().getGreen(), mAnnotObject.getFillColor().getBlue());
				    fillPaint.setStyle(Paint.Style.FILL);
				    fillPaint.setAlpha(ViewerConstants.mOpacityForHighLight);
				    // Stores the highlight opacity and the border's red into the annotation's own
				    // fill color, so the object keeps them after this draw.
				    mAnnotObject.getFillColor().setAlpha(ViewerConstants.mOpacityForHighLight);
					mAnnotObject.getFillColor().setRed(mAnnotObject.getBoderColor().getRed());
				    Rect textBound = new Rect();
				 Cloud.drawCloud(rect,canvas,p,fillPaint,1,true);
			}
	    }
}
