/*
 * A view that strokes one blue rectangle outline at the four coordinates given at construction,
 * with the line width taken from the annotation's entity thickness.
 */
package com.mivavik.tileviewer.Viewer.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;

public class DrawCanvas extends View{

	float []rect=null;
	Context cntx;
	AnnotObject mAnnotObject;

	public DrawCanvas(Context context,float []r, AnnotObject mAnnotObject) {
		super(context);
		this.rect=r;
		this.mAnnotObject= mAnnotObject;
	}
	@Override
	public void onDraw(Canvas canvas) {
		Paint paint=new Paint();
		paint.setColor(Color.BLUE);
		paint.setStyle(Paint.Style.STROKE);
		// The thickness is stored as a string and parsed on every draw, so a non-numeric value
		// throws NumberFormatException here.
		paint.setStrokeWidth(Float.parseFloat(mAnnotObject.getAntEntity().getEntityThicknes()));
		// rect is read as left, top, right, bottom in this view's coordinates and must hold at
		// least four entries.
		canvas.drawRect(rect[0],rect[1],rect[2],rect[3],paint);
	}
}
