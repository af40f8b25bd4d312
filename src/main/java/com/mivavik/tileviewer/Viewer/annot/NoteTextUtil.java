/*
 * Draws note and text annotations onto a Canvas: note icons centred on or stretched over an
 * annotation box, filled and bordered boxes, and multi-line text clipped to the whole lines that
 * fit inside a box. Boxes arrive as float[4] {left, top, right, bottom} and may be reversed when
 * drawn from another corner, so methods either normalise them first or branch on the four
 * orientations. Several methods write the final integer bounds into a caller-supplied Rect. Text
 * is drawn either through drawMultiLineEllipsizedText, which lays text out in page-factor-divided
 * units and scales the canvas back, or by rendering a TextView's drawing cache. Some methods
 * change the Paint objects they are given (stroke width, style, text size), and those changes stay
 * with the caller.
 */
package com.mivavik.tileviewer.Viewer.annot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivavik.businessobject.models.PageInfo;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.androidlinedraw.SelectedAnnotObject;
import com.mivavik.tileviewer.Viewer.annotutils.PaintUtil;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;
import com.mivavik.tileviewer.Viewer.widgets.DrawView;

import android.util.Log;

public class NoteTextUtil
{

	/**
	 * Base inset in layout units. drawMultiLineEllipsizedText multiplies it by
	 * Utils.getPageFactorForText() and applies it inside every edge of the text box.
	 */
	static public final int TEXT_PADDING = 5;


	/**
	 * Draws text from its start, wrapped to the box width, keeping only the whole lines that fit
	 * the box height. It works in "layout units", which are canvas coordinates divided by
	 * pageFactor, then scales the canvas by pageFactor to draw. Lines are cut at a line boundary,
	 * and no ellipsis character is added.
	 */
	static public void drawMultiLineEllipsizedText(Canvas c, TextPaint textPaint, float maskleft, float top, float right, float bottom, String text, float pageFactor) {
		int spacingMultiplier = 1;
		int spacingAddition = 0;
		boolean includePadding = false;


		// The padding is added in layout units, so on the canvas the inset is padding *
		// pageFactor.
		float padding = Utils.getPageFactorForText() * TEXT_PADDING;

		// Moves the box origin into layout units. For example, top 100 with pageFactor 2 gives
		// contentY = 50 + padding.
		float contentY = top / pageFactor + padding;
		float contentX = maskleft / pageFactor + padding;

		// This changes the paint that is passed in. Every caller in this class passes a fresh
		// TextPaint. With size 20 and pageFactor 2, the layout uses 10, and the later canvas scale
		// by 2 brings it back to 20.
		textPaint.setTextSize(textPaint.getTextSize() / pageFactor);

		// Both sizes run from the padded origin to the padded far edge, so a box smaller than
		// twice the padding gives a negative value.
		float contentHeight = bottom / pageFactor - padding - contentY;
		float contentWidth = right / pageFactor - padding - contentX;

		// measure
		StaticLayout modifiedLayOut = new StaticLayout(text, textPaint, (int) Math.abs(contentWidth), Layout.Alignment.ALIGN_NORMAL, spacingMultiplier, spacingAddition, includePadding);


		// The layout above wraps at the absolute content width, so a negative width still produces
		// a layout.
		final int linecount = modifiedLayOut.getLineCount();

		// iterate until one line extends out of the region, then draw the lines before it
		int lastv;
		// The loop stops at the first line whose bottom lies below contentHeight. For line bottoms
		// 14, 28 and 42 with a height of 30, it stops at 2, so lastv becomes 1 and two lines are
		// kept.
		for (lastv = 0; lastv < linecount && !(modifiedLayOut.getLineBottom(lastv) > contentHeight); lastv++)
		{
		}
		lastv--;
		// When even the first line is taller than the box, including a zero or negative height,
		// nothing is drawn.
		if (lastv < 0) return; // none

		int originalTextEnd;
		try
		{
			// getLineEnd gives the character offset just past the last fitting line. If that
			// lookup throws, the whole text is used instead.
			originalTextEnd = modifiedLayOut.getLineEnd(lastv);
		} catch (Throwable e)
		{
			originalTextEnd = text.length();
		}

		// Re-laying out only the kept prefix at the same width reproduces exactly the lines that
		// fit, so nothing below the box is drawn.
		String strRenderText = text.substring(0, Math.max(0, originalTextEnd));
		if (strRenderText.length() < 0)
		{
			return;
		}

		StaticLayout maskLayout = new StaticLayout(strRenderText, textPaint, (int) Math.abs(contentWidth), Layout.Alignment.ALIGN_NORMAL, spacingMultiplier, spacingAddition, includePadding);

		// render clipped in proper location
		c.save();
		// The translation is in canvas units (layout origin times pageFactor). The scale then maps
		// layout units back to canvas units. save/restore leaves the caller's matrix unchanged.
		c.translate(contentX * pageFactor, contentY * pageFactor);
		c.scale(pageFactor, pageFactor);

		maskLayout.draw(c);

		c.restore();
	}


	/**
	 * Draws the note icon centred on the annotation box, then a selection frame around the box
	 * that is pushed outward by a scaled border gap.
	 */
	static public void transformNoteEditDraw(TileViewerActivity context, DrawView drawView, float[] maskRect, Canvas canvas, Paint mycolor, Rect r)
	{
		Paint brush = PaintUtil.getSelectionBorderColor();

		float[] tempOldArray = new float[4];
		int differece_border = Utils.getBorder_diff();
		// The border gap is enlarged by 1.8 and rounded up; for example, 5 becomes 9.
		differece_border = (int) Math.ceil(differece_border * 1.8);

		// Each call normalises the same input. For an already ordered box it returns maskRect
		// itself, so nothing is copied.
		tempOldArray[0] = transformRectangle(maskRect)[0];
		tempOldArray[1] = transformRectangle(maskRect)[1];
		tempOldArray[2] = transformRectangle(maskRect)[2];
		tempOldArray[3] = transformRectangle(maskRect)[3];


		// Midpoint of the normalised box, used as the icon centre.
		float xpos = (tempOldArray[0] + (tempOldArray[2] - tempOldArray[0]) / 2f);
		float ypos = (tempOldArray[1] + (tempOldArray[3] - tempOldArray[1]) / 2f);

		// center the note image on the rectangle
		r.left = (int) xpos - context.mNoteImageWidth / 2;
		// Integer halves of the icon size are used, so an odd size loses a pixel. A width of 25
		// becomes 12 on each side, giving 24.
		r.top = (int) ypos - context.mNoteImageHeight / 2;
		r.right = (int) xpos + context.mNoteImageWidth / 2;
		r.bottom = (int) ypos + context.mNoteImageHeight / 2;

		// A null source rect draws the whole bitmap scaled into r.
		canvas.drawBitmap(context.noteImage, null, r, null);

		// The frame lies outside the box by the border gap on every side.
		canvas.drawRect(new RectF(tempOldArray[0] - differece_border, tempOldArray[1] - differece_border, tempOldArray[2] + differece_border, tempOldArray[3] + differece_border), brush);

	}


	/**
	 * Print variant: it centres the icon only and draws no frame. No normalising is needed because
	 * a + (b - a) / 2 equals (a + b) / 2 whichever edge is larger.
	 */
	static public void transformNoteEditDrawPrint(TileViewerActivity context, DrawView drawView, float[] maskRect, Canvas canvas, Paint mycolor, Rect r)
	{
		Paint brush = PaintUtil.getSelectionBorderColor();

		float[] tempOldArray = new float[4];
		int differece_border = Utils.getBorder_diff();

		tempOldArray[0] = (maskRect[0]);
		tempOldArray[1] = (maskRect[1]);
		tempOldArray[2] = (maskRect[2]);
		tempOldArray[3] = (maskRect[3]);


		float xpos = (tempOldArray[0] + (tempOldArray[2] - tempOldArray[0]) / 2f);
		float ypos = (tempOldArray[1] + (tempOldArray[3] - tempOldArray[1]) / 2f);

		int uPageIndex = context.getTileViewerUtil().getStorageFile().getTotalPages();
		// center the note image on the rectangle
		r.left = (int) xpos - context.mNoteImageWidth / 2;
		r.top = (int) ypos - context.mNoteImageHeight / 2;
		r.right = (int) xpos + context.mNoteImageWidth / 2;
		r.bottom = (int) ypos + context.mNoteImageHeight / 2;

		canvas.drawBitmap(context.noteImage, null, r, null);

	}


	/**
	 * Stretches the note icon over the whole box, with coordinates truncated to int and used in
	 * the order given.
	 */
	static public void transformNoteDraw(TileViewerActivity thiz, float[] maskRect, Canvas canvas, Paint mycolor, Paint p2, int iBorderColor, Rect r)
	{
		// copy to the canvas
		r.left = (int) maskRect[0];
		r.top = (int) maskRect[1];
		r.right = (int) maskRect[2];
		r.bottom = (int) maskRect[3];

		canvas.drawBitmap(thiz.noteImage, null, r, null);

	}


	/**
	 * Returns the box with left <= right and top <= bottom. For example, {10,40,30,20} gives
	 * {10,20,30,40}. An ordered input is returned as the same array, and other inputs get a new
	 * array. If one axis has equal edges while the other is reversed, no branch matches and the
	 * new array stays all zeros.
	 */
	static public float[] transformRectangle(float[] maskRect)
	{
		float[] array = new float[4];
		// Equal edges count as ordered only in this first test; the later tests are strict.
		if (maskRect[0] <= maskRect[2] && maskRect[1] <= maskRect[3])
		{
			array = maskRect;
		}
		if (maskRect[2] < maskRect[0] && maskRect[3] < maskRect[1])
		{
			array[0] = (maskRect[2]);
			array[1] = (maskRect[3]);
			array[2] = (maskRect[0]);
			array[3] = (maskRect[1]);
		}
		if (maskRect[0] < maskRect[2] && maskRect[3] < maskRect[1])
		{
			array[0] = (maskRect[0]);
			array[1] = (maskRect[3]);
			array[2] = (maskRect[2]);
			array[3] = (maskRect[1]);
		}
		if (maskRect[2] < maskRect[0] && maskRect[1] < maskRect[3])
		{
			array[0] = (maskRect[2]);
			array[1] = (maskRect[1]);
			array[2] = (maskRect[0]);
			array[3] = (maskRect[3]);
		}
		return array;
	}


	/**
	 * Fills the box with mycolor, draws an inset box with p2, and writes the normalised bounds
	 * into r. Because every test is strict, a zero-width or zero-height box matches no branch and
	 * nothing is drawn.
	 */
	static public float[] transformRectangleDraw(float[] maskRect, Canvas canvas, Paint mycolor, Paint p2, float iBorderColor, Rect r, float pageFactor)
	{
		float[] temp_array = new float[4];
		float[] array = new float[4];
		if (maskRect[0] < maskRect[2] && maskRect[1] < maskRect[3])
		{

			r.left = (int) (maskRect[0]);
			r.top = (int) (maskRect[1]);
			r.right = (int) (maskRect[2]);
			r.bottom = (int) (maskRect[3]);

			canvas.drawRect(new RectF(maskRect[0], maskRect[1], maskRect[2], maskRect[3]), mycolor);

			// Insets by half the border, with a further 0.2 pulled back on the left and top. With
			// iBorderColor 4 and a box of {10,10,110,60}, this gives {11.8, 11.8, 108, 58}.
			temp_array[0] = (float) (maskRect[0] + iBorderColor / 2 - 0.2);
			temp_array[1] = maskRect[1] + (float) (iBorderColor / 2 - 0.2);
			temp_array[2] = (maskRect[2] - iBorderColor / 2);
			temp_array[3] = (maskRect[3] - iBorderColor / 2);


			temp_array = transformRectangle(temp_array);
			canvas.drawRect(new RectF(temp_array[0], temp_array[1], temp_array[2], temp_array[3]), p2);
			// Only this ordered branch calls the text routine, passing a single space and the fill
			// paint's settings.
			drawMultiLineEllipsizedText(canvas, new TextPaint(mycolor),
					temp_array[0], //left
					temp_array[1], //top
					temp_array[2], //right
					temp_array[3], //bottom
					" ", pageFactor);



		}
		// The reversed branches normalise the box into array, then inset by exactly half the
		// border without the 0.2, and draw no text.
		if (maskRect[2] < maskRect[0] && maskRect[3] < maskRect[1])
		{
			array[0] = (maskRect[2]);
			array[1] = (maskRect[3]);
			array[2] = (maskRect[0]);
			array[3] = (maskRect[1]);

			r.left = (int) array[0];
			r.top = (int) array[1];
			r.right = (int) array[2];
			r.bottom = (int) array[3];

			canvas.drawRect(new RectF(array[0], array[1], array[2], array[3]), mycolor);

			temp_array[0] = (array[0] + iBorderColor / 2);
			temp_array[1] = (array[1] + iBorderColor / 2);
			temp_array[2] = (array[2] - iBorderColor / 2);
			temp_array[3] = (array[3] - iBorderColor / 2);

			temp_array = transformRectangle(temp_array);
			canvas.drawRect(new RectF(temp_array[0], temp_array[1], temp_array[2], temp_array[3]), p2);
			Log.d("1", "2");
		}
		if (maskRect[0] < maskRect[2] && maskRect[3] < maskRect[1])
		{
			array[0] = (maskRect[0]);
			array[1] = (maskRect[3]);
			array[2] = (maskRect[2]);
			array[3] = (maskRect[1]);

			r.left = (int) array[0];
			r.top = (int) array[1];
			r.right = (int) array[2];
			r.bottom = (int) array[3];

			canvas.drawRect(new RectF(array[0], array[1], array[2], array[3]), mycolor);

			temp_array[0] = (array[0] + iBorderColor / 2);
			temp_array[1] = (array[1] + iBorderColor / 2);
			temp_array[2] = (array[2] - iBorderColor / 2);
			temp_array[3] = (array[3] - iBorderColor / 2);

			temp_array = transformRectangle(temp_array);
			canvas.drawRect(new RectF(temp_array[0], temp_array[1], temp_array[2], temp_array[3]), p2);
			Log.d("3", "3");
		}
		if (maskRect[2] < maskRect[0] && maskRect[1] < maskRect[3])
		{

			array[0] = (maskRect[2]);
			array[1] = (maskRect[1]);
			array[2] = (maskRect[0]);
			array[3] = (maskRect[3]);

			r.left = (int) array[0];
			r.top = (int) array[1];
			r.right = (int) array[2];
			r.bottom = (int) array[3];

			canvas.drawRect(new RectF(array[0], array[1], array[2], array[3]), mycolor);

			temp_array[0] = (array[0] + iBorderColor / 2);
			temp_array[1] = (array[1] + iBorderColor / 2);
			temp_array[2] = (array[2] - iBorderColor / 2);
			temp_array[3] = (array[3] - iBorderColor / 2);

			temp_array = transformRectangle(temp_array);
			canvas.drawRect(new RectF(temp_array[0], temp_array[1], temp_array[2], temp_array[3]), p2);
			Log.d("4", "4");
		}
		// Only the three reversed branches fill array. For an ordered box, the new array is
		// returned unchanged.
		return array;
	}

	/**
	 * Draws the same fill and inset boxes as transformRectangleDraw, and in every orientation also
	 * draws the annotation's content. The text uses the annotation's font colour and a size
	 * derived from the page scale.
	 */
	static public float[] transformRectangleDrawTextSettings(float[] maskRect, Canvas canvas, Paint mycolor, Paint p2, float iBorderColor, Rect r, AnnotObject annotObject, TileViewerActivity context)
	{
		float[] temp_array = new float[4];
		float[] array = new float[4];

		PageInfo pageInfo = context.getTileViewerUtil().getStorageFile().getPageInfoArray().get(context.getTileViewerUtil().getIndexInPageArray());
		// pageScale = 8192 / pageFactor / longest original page side. With pageFactor 2 and a
		// 2048x1024 page, it is 8192 / 2 / 2048 = 2.
		float pageScale = 8192.0F / context.getTileViewerUtil().getPageFactor() / Math.max(pageInfo.getOriginalWidth(), pageInfo.getOriginalHeight());


		if (maskRect[0] < maskRect[2] && maskRect[1] < maskRect[3])
		{

			r.left = (int) (maskRect[0]);
			r.top = (int) (maskRect[1]);
			r.right = (int) (maskRect[2]);
			r.bottom = (int) (maskRect[3]);

			canvas.drawRect(new RectF(maskRect[0], maskRect[1], maskRect[2], maskRect[3]), mycolor);

			temp_array[0] = (float) (maskRect[0] + iBorderColor / 2 - 0.2);
			temp_array[1] = maskRect[1] + (float) (iBorderColor / 2 - 0.2);
			temp_array[2] = (maskRect[2] - iBorderColor / 2);
			temp_array[3] = (maskRect[3] - iBorderColor / 2);

			temp_array = transformRectangle(temp_array);
			canvas.drawRect(new RectF(temp_array[0], temp_array[1], temp_array[2], temp_array[3]), p2);


			Paint textPainter = new Paint();
			textPainter.setARGB(annotObject.getFontColor().getAlpha(), annotObject.getFontColor().getRed(), annotObject.getFontColor().getGreen(), annotObject.getFontColor().getBlue());
			// A font size of 12 with pageScale 2 gives 12 * 2 * 0.2 = 4.8. The text routine
			// divides this by 0.2 to lay out at 24, then scales the canvas by 0.2, so 4.8 is
			// drawn.
			float annotSize = (annotObject.getTextNoteObj().getFontSize() * pageScale) * 0.2f;
			textPainter.setTypeface(Typeface.DEFAULT);
			textPainter.setTextSize(annotSize);


			// With a factor of 0.2, coordinates are multiplied by 5 for layout. The text is
			// therefore wrapped at five times the box size and scaled down.
			drawMultiLineEllipsizedText(canvas, new TextPaint(textPainter),
					temp_array[0], //left
					temp_array[1], //top
					temp_array[2], //right
					temp_array[3], //bottom
					annotObject.getContent(), 0.2f);
		}
		// Same steps as the ordered branch, after swapping both axes into array.
		if (maskRect[2] < maskRect[0] && maskRect[3] < maskRect[1])
		{
			array[0] = (maskRect[2]);
			array[1] = (maskRect[3]);
			array[2] = (maskRect[0]);
			array[3] = (maskRect[1]);

			r.left = (int) array[0];
			r.top = (int) array[1];
			r.right = (int) array[2];
			r.bottom = (int) array[3];

			canvas.drawRect(new RectF(array[0], array[1], array[2], array[3]), mycolor);

			temp_array[0] = (array[0] + iBorderColor / 2);
			temp_array[1] = (array[1] + iBorderColor / 2);
			temp_array[2] = (array[2] - iBorderColor / 2);
			temp_array[3] = (array[3] - iBorderColor / 2);

			temp_array = transformRectangle(temp_array);
			canvas.drawRect(new RectF(temp_array[0], temp_array[1], temp_array[2], temp_array[3]), p2);
			Log.d("1", "2");


			Paint textPainter = new Paint();
			textPainter.setARGB(annotObject.getFontColor().getAlpha(), annotObject.getFontColor().getRed(), annotObject.getFontColor().getGreen(), annotObject.getFontColor().getBlue());
			float annotSize = (annotObject.getTextNoteObj().getFontSize() * pageScale) * 0.2f;
			textPainter.setTypeface(Typeface.DEFAULT);
			textPainter.setTextSize(annotSize);


			drawMultiLineEllipsizedText(canvas, new TextPaint(textPainter),
					temp_array[0], //left
					temp_array[1], //top
					temp_array[2], //right
					temp_array[3], //bottom
					annotObject.getContent(), 0.2f);
		}
		// Only the vertical edges are swapped here.
		if (maskRect[0] < maskRect[2] && maskRect[3] < maskRect[1])
		{
			array[0] = (maskRect[0]);
			array[1] = (maskRect[3]);
			array[2] = (maskRect[2]);
			array[3] = (maskRect[1]);

			r.left = (int) array[0];
			r.top = (int) array[1];
			r.right = (int) array[2];
			r.bottom = (int) array[3];

			canvas.drawRect(new RectF(array[0], array[1], array[2], array[3]), mycolor);

			temp_array[0] = (array[0] + iBorderColor / 2);
			temp_array[1] = (array[1] + iBorderColor / 2);
			temp_array[2] = (array[2] - iBorderColor / 2);
			temp_array[3] = (array[3] - iBorderColor / 2);

			temp_array = transformRectangle(temp_array);
			canvas.drawRect(new RectF(temp_array[0], temp_array[1], temp_array[2], temp_array[3]), p2);
			Log.d("3", "3");

			Paint textPainter = new Paint();
			textPainter.setARGB(annotObject.getFontColor().getAlpha(), annotObject.getFontColor().getRed(), annotObject.getFontColor().getGreen(), annotObject.getFontColor().getBlue());
			float annotSize = (annotObject.getTextNoteObj().getFontSize() * pageScale) * 0.2f;
			textPainter.setTypeface(Typeface.DEFAULT);
			textPainter.setTextSize(annotSize);


			drawMultiLineEllipsizedText(canvas, new TextPaint(textPainter),
					temp_array[0], //left
					temp_array[1], //top
					temp_array[2], //right
					temp_array[3], //bottom
					annotObject.getContent(), 0.2f);
		}
		// Only the horizontal edges are swapped here.
		if (maskRect[2] < maskRect[0] && maskRect[1] < maskRect[3])
		{

			array[0] = (maskRect[2]);
			array[1] = (maskRect[1]);
			array[2] = (maskRect[0]);
			array[3] = (maskRect[3]);

			r.left = (int) array[0];
			r.top = (int) array[1];
			r.right = (int) array[2];
			r.bottom = (int) array[3];

			canvas.drawRect(new RectF(array[0], array[1], array[2], array[3]), mycolor);

			temp_array[0] = (array[0] + iBorderColor / 2);
			temp_array[1] = (array[1] + iBorderColor / 2);
			temp_array[2] = (array[2] - iBorderColor / 2);
			temp_array[3] = (array[3] - iBorderColor / 2);

			temp_array = transformRectangle(temp_array);
			canvas.drawRect(new RectF(temp_array[0], temp_array[1], temp_array[2], temp_array[3]), p2);
			Log.d("4", "4");

			Paint textPainter = new Paint();
			textPainter.setARGB(annotObject.getFontColor().getAlpha(), annotObject.getFontColor().getRed(), annotObject.getFontColor().getGreen(), annotObject.getFontColor().getBlue());
			float annotSize = (annotObject.getTextNoteObj().getFontSize() * pageScale) * 0.2f;
			textPainter.setTypeface(Typeface.DEFAULT);
			textPainter.setTextSize(annotSize);


			drawMultiLineEllipsizedText(canvas, new TextPaint(textPainter),
					temp_array[0], //left
					temp_array[1], //top
					temp_array[2], //right
					temp_array[3], //bottom
					annotObject.getContent(), 0.2f);
		}
		return array;
	}


	/**
	 * Draws the fill and border, sizes the given TextView exactly to the box, renders it to its
	 * drawing cache, and paints that bitmap at the box's top-left corner.
	 */
	static public void transformTextDraw(TileViewerActivity thiz,
										 boolean personalAnnotation, float[] maskRect, Canvas canvas,
										 Paint mycolor, Paint p2, int iBorderColor, Rect r, TextView inputText, float pageFactor, float defaultPersonalFontSize)
	{
		// The boxes are drawn first so the TextView bitmap lands on top of them.
		drawFillColor(maskRect, canvas, mycolor, p2, iBorderColor, r, pageFactor, personalAnnotation);

		// Width and height are taken as absolute sizes, so reversed edges give the same box.
		int width = (int) Math.abs(maskRect[2] - maskRect[0]);
		int height = (int) Math.abs(maskRect[3] - maskRect[1]);

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		float fontSize = defaultPersonalFontSize;

		// The font size is set in millimetres from defaultPersonalFontSize and does not depend on
		// pageFactor.
		inputText.setTextSize(TypedValue.COMPLEX_UNIT_MM, fontSize);

		inputText.setDrawingCacheEnabled(true);
		inputText.setLayoutParams(param);
		// EXACTLY specs force the view to the truncated box size, whatever its text needs.
		inputText.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		inputText.layout(0, 0, inputText.getMeasuredWidth(), inputText.getMeasuredHeight());

		// The padding is three times TileViewerActivity.textviewPadding, scaled by pageFactor, and
		// is applied after layout.
		inputText.setPadding((int) (TileViewerActivity.textviewPadding * 3 * pageFactor), (int) (TileViewerActivity.textviewPadding * 3 * pageFactor), (int) (TileViewerActivity.textviewPadding * 3 * pageFactor), (int) (TileViewerActivity.textviewPadding * 3 * pageFactor));

		inputText.buildDrawingCache(true);
		// getDrawingCache can return null, which is why the draw below is guarded.
		Bitmap b = inputText.getDrawingCache();
		// Using min of each axis gives the top-left corner whatever the orientation.
		float leftm = Math.min(maskRect[0], maskRect[2]);
		float topm = Math.min(maskRect[1], maskRect[3]);

		if (b != null)
		{
			canvas.drawBitmap(b, leftm, topm, null);
		}
		// Caching is switched off only after the bitmap has been drawn.
		inputText.setDrawingCacheEnabled(false);
	}

	/**
	 * Draws the optional outer fill and always the inset p2 box, writing the normalised bounds
	 * into r. Strict comparisons mean a zero-width or zero-height box matches no branch.
	 */
	static public float[] drawFillColor(float[] maskRect, Canvas canvas, Paint mycolor, Paint p2, int iBorderColor, Rect r, float pageFactor, boolean personalAnnotation)
	{
		float[] temp_array = new float[4];
		float[] array = new float[4];
		// Changes the caller's paint: its stroke width becomes the border size.
		mycolor.setStrokeWidth(iBorderColor);
		if (maskRect[0] < maskRect[2] && maskRect[1] < maskRect[3])
		{

			r.left = (int) (maskRect[0]);
			r.top = (int) (maskRect[1]);
			r.right = (int) (maskRect[2]);
			r.bottom = (int) (maskRect[3]);

			if (personalAnnotation)
			{
				canvas.drawRect(new RectF(maskRect[0], maskRect[1], maskRect[2], maskRect[3]), mycolor);
			}

			// iBorderColor is an int, so half of it uses integer division. A border of 5 gives an
			// inset of 2, making left = mask + 2 - 0.2.
			temp_array[0] = (float) (maskRect[0] + iBorderColor / 2 - 0.2);
			temp_array[1] = maskRect[1] + (float) (iBorderColor / 2 - 0.2);
			temp_array[2] = (maskRect[2] - iBorderColor / 2);
			temp_array[3] = (maskRect[3] - iBorderColor / 2);


			// The inset box is passed through Rectangle.transformRectangle before drawing, not
			// this class's own transformRectangle.
			temp_array = Rectangle.transformRectangle(temp_array);
			canvas.drawRect(new RectF(temp_array[0], temp_array[1], temp_array[2], temp_array[3]), p2);

		}
		if (maskRect[2] < maskRect[0] && maskRect[3] < maskRect[1])
		{
			array[0] = (maskRect[2]);
			array[1] = (maskRect[3]);
			array[2] = (maskRect[0]);
			array[3] = (maskRect[1]);

			r.left = (int) array[0];
			r.top = (int) array[1];
			r.right = (int) array[2];
			r.bottom = (int) array[3];

			// Only personal annotations get the outer rectangle in mycolor.
			if (personalAnnotation)
			{
				canvas.drawRect(new RectF(array[0], array[1], array[2], array[3]), mycolor);
			}

			temp_array[0] = (array[0] + iBorderColor / 2);
			temp_array[1] = (array[1] + iBorderColor / 2);
			temp_array[2] = (array[2] - iBorderColor / 2);
			temp_array[3] = (array[3] - iBorderColor / 2);

			temp_array = Rectangle.transformRectangle(temp_array);
			canvas.drawRect(new RectF(temp_array[0], temp_array[1], temp_array[2], temp_array[3]), p2);
			Log.d("1", "2");
		}
		if (maskRect[0] < maskRect[2] && maskRect[3] < maskRect[1])
		{
			array[0] = (maskRect[0]);
			array[1] = (maskRect[3]);
			array[2] = (maskRect[2]);
			array[3] = (maskRect[1]);

			r.left = (int) array[0];
			r.top = (int) array[1];
			r.right = (int) array[2];
			r.bottom = (int) array[3];

			if (personalAnnotation)
			{
				canvas.drawRect(new RectF(array[0], array[1], array[2], array[3]), mycolor);
			}
			temp_array[0] = (array[0] + iBorderColor / 2);
			temp_array[1] = (array[1] + iBorderColor / 2);
			temp_array[2] = (array[2] - iBorderColor / 2);
			temp_array[3] = (array[3] - iBorderColor / 2);

			temp_array = Rectangle.transformRectangle(temp_array);
			canvas.drawRect(new RectF(temp_array[0], temp_array[1], temp_array[2], temp_array[3]), p2);
			Log.d("3", "3");
		}
		if (maskRect[2] < maskRect[0] && maskRect[1] < maskRect[3])
		{

			array[0] = (maskRect[2]);
			array[1] = (maskRect[1]);
			array[2] = (maskRect[0]);
			array[3] = (maskRect[3]);

			r.left = (int) array[0];
			r.top = (int) array[1];
			r.right = (int) array[2];
			r.bottom = (int) array[3];

			if (personalAnnotation)
			{
				canvas.drawRect(new RectF(array[0], array[1], array[2], array[3]), mycolor);
			}
			temp_array[0] = (array[0] + iBorderColor / 2);
			temp_array[1] = (array[1] + iBorderColor / 2);
			temp_array[2] = (array[2] - iBorderColor / 2);
			temp_array[3] = (array[3] - iBorderColor / 2);

			temp_array = Rectangle.transformRectangle(temp_array);
			canvas.drawRect(new RectF(temp_array[0], temp_array[1], temp_array[2], temp_array[3]), p2);
			Log.d("4", "4");
		}
		return array;
	}

	/**
	 * Draws the selection frame through Rectangle.RectSelectEditDraw, then the annotation text at
	 * a size of fontSize * pageScale with no layout scaling. The boolean parameter is not read.
	 */
	static public void transformTextEditDraw(TileViewerActivity context, DrawView drawView, boolean b, float[] maskRect, Canvas canvas, Paint mycolor, Rect r, float pageFactor, AnnotObject annotObject)
	{
		float[] temp;
		temp = Rectangle.transformRectangle(maskRect);

		mycolor.setStyle(Paint.Style.STROKE);
		// The thickness is stored as a string. Float.parseFloat throws NumberFormatException on
		// non-numeric text and NullPointerException on null. The style and width stay set on the
		// caller's paint.
		mycolor.setStrokeWidth(Float.parseFloat(annotObject.getAntEntity().getEntityThicknes()));

		Paint p = new Paint();

		PageInfo pageInfo = context.getTileViewerUtil().getStorageFile().getPageInfoArray().get(context.getTileViewerUtil().getIndexInPageArray());
		// Same page scale as transformRectangleDrawTextSettings: 8192 / pageFactor / longest
		// original page side.
		float pageScale = 8192.0F / context.getTileViewerUtil().getPageFactor() / Math.max(pageInfo.getOriginalWidth(), pageInfo.getOriginalHeight());

		p.setTextSize(annotObject.getTextNoteObj().getFontSize() * pageScale);
		p.setTypeface(Typeface.DEFAULT);

		p.setARGB(annotObject.getFontColor().getAlpha(), annotObject.getFontColor().getRed(), annotObject.getFontColor().getGreen(), annotObject.getFontColor().getBlue());

		// The frame is drawn before the text so the text lies on top.
		Rectangle.RectSelectEditDraw(context, drawView, temp, canvas, mycolor, r, pageFactor, annotObject);


		// A factor of 1 means the box coordinates and text size are used as given, with no canvas
		// scaling.
		drawMultiLineEllipsizedText(canvas, new TextPaint(p),
				temp[0], //left
				temp[1], //top
				temp[2], //right
				temp[3], //bottom
				annotObject.getContent(), 1f);
	}

	/**
	 * Variant for a selected annotation. The text size is scaled by the page factor and divided
	 * back out in the text routine, and the frame is skipped for the initial text box.
	 */
	static public void transformTextEditDraw(TileViewerActivity context, DrawView drawView, boolean personalAnnotation, float[] maskRect, Canvas canvas, Paint mycolor, Rect r, float pageFactor, SelectedAnnotObject annotObject, boolean isFromInitialTextBox)
	{
		float[] temp;

		PageInfo pageInfo = context.getTileViewerUtil().getStorageFile().getPageInfoArray().get(context.getTileViewerUtil().getIndexInPageArray());

		temp = Rectangle.transformRectangle(maskRect);

		mycolor.setStyle(Paint.Style.STROKE);
		mycolor.setStrokeWidth(Float.parseFloat(annotObject.getAnnotObject().getAntEntity().getEntityThicknes()));

		Paint p = new Paint();
		// With font size 10, getPageFactorForText() 1.5 and pageFactor 2, the size is 30. The
		// layout then uses 15, and the canvas scale by 2 draws it at 30.
		p.setTextSize(annotObject.getTextNoteObj().getFontSize() * Utils.getPageFactorForText() * pageFactor);
		p.setTypeface(Typeface.DEFAULT);
		p.setARGB(annotObject.getAnnotObject().getFontColor().getAlpha(), annotObject.getAnnotObject().getFontColor().getRed(), annotObject.getAnnotObject().getFontColor().getGreen(), annotObject.getAnnotObject().getFontColor().getBlue());

		// The initial text box is drawn without the selection frame; only the text appears.
		if (!isFromInitialTextBox)
		{
			Rectangle.RectSelectEditDraw(context, drawView, temp, canvas, mycolor, r, pageFactor, annotObject);
		}


		// Passing pageFactor divides both coordinates and text size by it for layout, then scales
		// them back on the canvas.
		drawMultiLineEllipsizedText(canvas, new TextPaint(p),
				temp[0], //left
				temp[1], //top
				temp[2], //right
				temp[3], //bottom
				annotObject.getAnnotObject().getContent(), pageFactor);
	}

}
