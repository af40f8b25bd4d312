/*
 * Draws one of four rectangle-shaped annotation kinds, picking the branch by the annotation's
 * type: plain rectangle, rectangle highlight, text box or hyperlink square. Each branch builds its
 * paints from the annotation's colors and thickness. It then delegates the drawing to Rectangle,
 * RectangleHighLight or NoteTextUtil, passing the tile view's current scale. Every branch casts
 * the context to TileViewerActivity, so any other context throws. A type matching none of the four
 * draws nothing.
 */
package com.mivavik.tileviewer.Viewer.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;

import com.mivavik.businessobject.models.PageInfo;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.TileView;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.androidlinedraw.SelectedAnnotObject;
import com.mivavik.tileviewer.Viewer.annot.NoteTextUtil;
import com.mivavik.tileviewer.Viewer.annot.Rectangle;
import com.mivavik.tileviewer.Viewer.annot.RectangleHighLight;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;
import com.mivavik.tileviewer.Viewer.annotutils.ViewerConstants;
import com.mivavik.tileviewer.Viewer.annotutils.AnnotationType;

public class RectDrawCanvas extends View {

	float []rect=null;
	Context cntx;
	AnnotObject mAnnotObject;
	TileView mTileView;
	private ViewerConstants viewerConstants=null;
	/**
	 * Forwarded to Rectangle's edit draw for plain rectangles only; the text branch passes true
	 * instead.
	 */
	Boolean IsFromAddEditAnnot=false;
	public RectDrawCanvas(Context context, float[] r, AnnotObject mAnnotObject, TileView mTileView, ViewerConstants mViewerConstants,Boolean IsFromAddEditAnnot) {
		super(context);
		this.rect=r;
		this.mAnnotObject= mAnnotObject;
		this.cntx=context;
		this.mTileView=mTileView;
		this.viewerConstants=mViewerConstants;
		this.IsFromAddEditAnnot=IsFromAddEditAnnot;
	}
	@Override
	public void onDraw(Canvas canvas) {

		if(mAnnotObject.getAnnotType()==AnnotationType.RECTANGLE)
		{
		Paint paint=new Paint();
		paint.setARGB(mAnnotObject.getBoderColor().getAlpha(), mAnnotObject.getBoderColor().getRed(), mAnnotObject.getBoderColor().getGreen(), mAnnotObject.getBoderColor().getBlue());
		paint.setStyle(Paint.Style.STROKE);
		// The border width is multiplied by the view scale so the outline grows with zoom. For
		// example, thickness "2" at scale 1.5 gives a 3-pixel stroke.
		paint.setStrokeWidth(Float.parseFloat(mAnnotObject.getAntEntity().getEntityThicknes())*mTileView.getScale());
		
		Paint paint1=new Paint();
		paint1.setARGB(mAnnotObject.getFillColor().getAlpha(), mAnnotObject.getFillColor().getRed(), mAnnotObject.getFillColor().getGreen(), mAnnotObject.getFillColor().getBlue());
		paint1.setStyle(Paint.Style.FILL);
		
		Rect boundingRect=new Rect();
		// A new SelectedAnnotObject wrapping the same rect, index and annotation is built on every
		// draw.
		Rectangle.transformRectangleEditDraw((TileViewerActivity) cntx,((TileViewerActivity) cntx).mDrawView,rect, canvas, paint, boundingRect,mTileView.getScale(),new SelectedAnnotObject(rect, mAnnotObject.getIndex(),mAnnotObject),IsFromAddEditAnnot);
		}
		//RectangleHighlight
		if(mAnnotObject.getAnnotType()==AnnotationType.RECTANGLE_HIGHLIGHT) {
			// Highlights are filled rather than stroked, using the border color at its own alpha.
			// The thickness goes to the util unscaled, with the scale passed separately.
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setARGB(mAnnotObject.getBoderColor().getAlpha(), mAnnotObject.getBoderColor().getRed(), mAnnotObject.getBoderColor().getGreen(), mAnnotObject.getBoderColor().getBlue());
			paint.setStyle(Paint.Style.FILL);
			paint.setAlpha(mAnnotObject.getBoderColor().getAlpha());

			Rect boundingRect = new Rect();

			RectangleHighLight.transformRectangleDraw((TileViewerActivity) cntx, rect, canvas, paint, Float.parseFloat(mAnnotObject.getAntEntity().getEntityThicknes()), boundingRect, mTileView.getScale(), viewerConstants, mAnnotObject.getAnnotType());
		}

		if(mAnnotObject.getAnnotType()==AnnotationType.TEXT){
			Paint paint=new Paint();
			paint.setARGB(mAnnotObject.getBoderColor().getAlpha(), mAnnotObject.getBoderColor().getRed(), mAnnotObject.getBoderColor().getGreen(), mAnnotObject.getBoderColor().getBlue());
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(Float.parseFloat(mAnnotObject.getAntEntity().getEntityThicknes()));
			
			
			Paint textPaint1=new Paint();
			PageInfo pageInfo=((TileViewerActivity)cntx).getTileViewerUtil().getStorageFile().getPageInfoArray().get((((TileViewerActivity)cntx).getTileViewerUtil().getIndexInPageArray()));
			// The font size is multiplied by Utils.getPageFactorForText(); unlike the border width
			// below, it is not multiplied by the view scale.
			textPaint1.setTextSize(mAnnotObject.getTextNoteObj().getFontSize()  * Utils.getPageFactorForText());
			Typeface mFace=Typeface.DEFAULT;
			textPaint1.setTypeface(mFace);
			textPaint1.setARGB(mAnnotObject.getFontColor().getAlpha(), mAnnotObject.getFontColor().getRed(), mAnnotObject.getFontColor().getGreen(), mAnnotObject.getFontColor().getBlue());
				
			Rect boundingRect=new Rect();
			
	Paint paint1=new Paint();
			paint1.setARGB(mAnnotObject.getBoderColor().getAlpha(), mAnnotObject.getBoderColor().getRed(), mAnnotObject.getBoderColor().getGreen(), mAnnotObject.getBoderColor().getBlue());
			paint1.setStyle(Paint.Style.STROKE);
			// The frame paint scales its width with zoom, as in the rectangle branch.
			paint1.setStrokeWidth(Float.parseFloat(mAnnotObject.getAntEntity().getEntityThicknes() )*mTileView.getScale());

			// Text boxes pass true as the last argument whatever IsFromAddEditAnnot holds.
			Rectangle.transformRectangleEditDraw((TileViewerActivity) cntx,((TileViewerActivity) cntx).mDrawView,rect, canvas, paint1, boundingRect,mTileView.getScale(),new SelectedAnnotObject(rect, mAnnotObject.getIndex(),mAnnotObject),true);
			
			// Every edge of the text area is shifted by half the thickness. For example, rect (10,
			// 20, 200, 80) with thickness "4" lays text out from (12, 22) to (202, 82).
			NoteTextUtil.drawMultiLineEllipsizedText( canvas, new TextPaint(textPaint1),rect[0]+Float.parseFloat(mAnnotObject.getAntEntity().getEntityThicknes() )/2f, rect[1]+Float.parseFloat(mAnnotObject.getAntEntity().getEntityThicknes() )/2f, rect[2]+Float.parseFloat(mAnnotObject.getAntEntity().getEntityThicknes() )/2f, rect[3]+Float.parseFloat(mAnnotObject.getAntEntity().getEntityThicknes() )/2f, mAnnotObject.getContent(),1f);
		}
		if(mAnnotObject.getAnnotType()==AnnotationType.HYPERLINK_SQUARE){
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setARGB(mAnnotObject.getBoderColor().getAlpha(), mAnnotObject.getBoderColor().getRed(), mAnnotObject.getBoderColor().getGreen(), mAnnotObject.getBoderColor().getBlue());
			paint.setStyle(Paint.Style.FILL);
			paint.setAlpha(mAnnotObject.getBoderColor().getAlpha());

			Rect boundingRect = new Rect();

			// The parsed thickness is passed only when the border alpha is above 2, as with alpha
			// 255. For alpha 0, 1 or 2, -1 is passed instead.
			RectangleHighLight.transformRectangleDraw((TileViewerActivity) cntx, rect, canvas, paint, mAnnotObject.getBoderColor().getAlpha()>2?Float.parseFloat(mAnnotObject.getAntEntity().getEntityThicknes()):-1, boundingRect, mTileView.getScale(), viewerConstants, mAnnotObject.getAnnotType());
		}
	}
}
