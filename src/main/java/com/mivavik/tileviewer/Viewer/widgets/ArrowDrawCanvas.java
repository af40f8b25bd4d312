/*
 * Custom view that draws one line-arrow annotation. onDraw insets the stored coordinates by
 * Utils.forArrowGap, builds a stroke paint and a fill paint from the annotation's border color and
 * thickness, and passes them to LineArrow.transformLineDrawSave with the tile view's current
 * scale.
 */
package com.mivavik.tileviewer.Viewer.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.mivavik.tileviewer.Viewer.TileView;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.annot.LineArrow;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;

public class ArrowDrawCanvas extends View {
    Context cntx;
	/**
	 * Coordinates are kept by reference and only read; rect_test holds the inset copy and is
	 * reused on every draw.
	 */
	float[] rect = null;
	float[] rect_test = new float[4];
	AnnotObject mAnnotObject;
	TileView mTileView;
	public ArrowDrawCanvas(Context context, float[] coords,AnnotObject mAnnotObject,TileView mTileView) {
		
		super(context);
		rect = coords;
		cntx = context;
		this.mAnnotObject =mAnnotObject;
		this.mTileView = mTileView;
	}
	
	 @Override
	    public void onDraw(Canvas canvas) {

			Paint p = new Paint();
			p.setStyle(Paint.Style.FILL);
			p.setColor(Color.CYAN);
			
			Paint borderPaint = new Paint();
			// Raises the first two values and lowers the last two by Utils.forArrowGap, so
			// 10,20,110,120 with a gap of 5 becomes 15,25,105,115.
			rect_test[0]=rect[0]+Utils.forArrowGap;
			rect_test[1]=rect[1]+Utils.forArrowGap;
			rect_test[2]=rect[2]-Utils.forArrowGap;
			rect_test[3]=rect[3]-Utils.forArrowGap;
		
			 borderPaint.setAntiAlias(true);
			    // Thickness is stored as a string and parsed on every draw; a value
			    // Float.parseFloat cannot read throws here.
			    borderPaint.setStrokeWidth(Float.parseFloat(mAnnotObject.getAntEntity().getEntityThicknes()));
			    borderPaint.setARGB(mAnnotObject.getBoderColor().getAlpha(), mAnnotObject.getBoderColor().getRed(), mAnnotObject.getBoderColor().getGreen(), mAnnotObject.getBoderColor().getBlue());
			    borderPaint.setStyle(Paint.Style.STROKE);
			  Paint fillPaint = new Paint();
			  fillPaint.setAntiAlias(true);
			  fillPaint.setStrokeWidth(Float.parseFloat(mAnnotObject.getAntEntity().getEntityThicknes()));
			  // The fill paint also takes the border color, so both paints draw in one color.
			  fillPaint.setARGB(mAnnotObject.getBoderColor().getAlpha(), mAnnotObject.getBoderColor().getRed(), mAnnotObject.getBoderColor().getGreen(), mAnnotObject.getBoderColor().getBlue());
			  fillPaint.setStyle(Paint.Style.FILL);
			    Rect textBound = new Rect();

			LineArrow.transformLineDrawSave(rect_test, canvas, borderPaint, fillPaint, Float.parseFloat(mAnnotObject.getAntEntity().getEntityThicknes()), textBound, mTileView.getScale(), mAnnotObject);
	   
	    }

}
