/*
 * Draws a note annotation's box only when the annotation's type is NOTE; for any other type the
 * view draws nothing. The drawing is delegated to NoteTextUtil along with the hosting activity's
 * draw view.
 */
package com.mivavik.tileviewer.Viewer.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.TileView;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.annot.NoteTextUtil;
import com.mivavik.tileviewer.Viewer.annotutils.AnnotationType;

public class NoteDrawCanvas extends View {

	float[] rect = null;
	Context cntx;
	/**
	 * Created once in the constructor and reconfigured on each draw instead of being allocated per
	 * frame.
	 */
	Paint paint;
	AnnotObject mAnnotObject;
	TileView mTileView;

	public NoteDrawCanvas(Context context, float[] r, AnnotObject mAnnotObject, TileView mTileView) {
		super(context);
		this.rect = r;
		this.mAnnotObject = mAnnotObject;
		this.cntx=context;
		this.mTileView=mTileView;
		paint = new Paint();
	}

	@Override
	public void onDraw(Canvas canvas) {
		
		if(mAnnotObject.getAnnotType()==AnnotationType.NOTE){
		
		paint.setColor(Color.BLUE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(Float.parseFloat(mAnnotObject.getAntEntity().getEntityThicknes()));

		Rect boundingRect=new Rect();

		// The context must be a TileViewerActivity, or this cast throws ClassCastException.
		TileViewerActivity mTileViewerActivity=	(TileViewerActivity)cntx;
		NoteTextUtil.transformNoteEditDraw(mTileViewerActivity,mTileViewerActivity.mDrawView,rect, canvas, paint,  boundingRect);

		}
	}

}
