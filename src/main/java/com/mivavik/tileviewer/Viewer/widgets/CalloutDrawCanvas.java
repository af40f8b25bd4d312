/*
 * Custom view that draws a callout annotation through CalloutUtil.save, passing a scale ratio
 * computed on each draw from the current page's original size. The context must be a
 * TileViewerActivity, since the constructor casts it.
 */
package com.mivavik.tileviewer.Viewer.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.mivavik.businessobject.models.PageInfo;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.annot.CalloutUtil;

public class CalloutDrawCanvas extends View {
	private float[] rect;
	private AnnotObject annotObject;
	private TileViewerActivity tileViewerActivity;
	public CalloutDrawCanvas(Context context, float[] coords,AnnotObject annotObject) {
		super(context);
		rect = coords;
		this.annotObject=annotObject;
		tileViewerActivity=(TileViewerActivity)context;
	}

	 @Override
	    protected void onDraw(Canvas canvas) {
		    super.onDraw(canvas);
		    PageInfo pageInfo = tileViewerActivity.getTileViewerUtil().getStorageFile().getPageInfoArray()
				    .get(tileViewerActivity.getTileViewerUtil().getIndexInPageArray());
		    // The ratio is 8192 divided by the page factor and then by the larger original page
		    // side: a factor of 2 and a 2048 by 1024 page give 8192 / 2 / 2048 = 2.
		    float ratio = 8192.0F / tileViewerActivity.getTileViewerUtil().getPageFactor() / (float) Math
				    .max(pageInfo.getOriginalWidth().intValue(), pageInfo.getOriginalHeight().intValue());
		    CalloutUtil.save(annotObject, canvas, rect, ratio);
   }
  }
