/*
 * Draws a vertical strip of brightness values for the current hue and saturation and lets a drag
 * along it pick the brightness. The strip is a bitmap one pixel wide, rebuilt by createBitmap
 * whenever the size or colour changes and stretched across the view in onDraw. A three-row grey
 * marker shows the current brightness. Every change reaches the listener as a full colour together
 * with the tag passed to setListener.
 */
package com.mivavik.tileviewer.Viewer.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mivavik.tileviewer.Viewer.listeners.OnColorSelectedListenerFromSettings;

public class HSVValueSlider extends View {
	/**
	 * Null until the view has a positive height; createBitmap and onDraw skip work while it is
	 * null.
	 */
	private Bitmap bitmap;
	private Rect srcRect;
	private Rect dstRect;
	private int[]pixels;
	private int COLOR_FOR;
	private OnColorSelectedListenerFromSettings listener;

	/**
	 * Current colour as hue, saturation and value; only index 2 is changed by touch.
	 */
	float colorHsv[] = { 0f, 0f, 1f };

	public HSVValueSlider(Context context) {
		super(context);
	}

	public HSVValueSlider(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public HSVValueSlider(Context context, AttributeSet attributeSet, int defStyleAttr) {
		super(context, attributeSet, defStyleAttr);
	}

	private void createBitmap() {
		if (bitmap==null) return;
		int h = getHeight();
		float hsv[] = new float[3];
		hsv[0] = colorHsv[0];
		hsv[1] = colorHsv[1];
		hsv[2] = 1;

		// Each row's value grows by 1/h before it is drawn, so row y gets (y + 1) / h and the
		// bottom row is full brightness.
		float rate = 1.0f/h;
		float currentColor = 0;
		// Marker row for the current value; e.g. h = 200 and value 0.5 mark rows 99 to 101.
		int hi = (int) (colorHsv[2]*h);
		for (int y=0; y<h; y++) {
			currentColor += rate;
			if (y>=hi-1 && y<=hi+1) {
				// The marker grey is the inverse of the row's brightness, so it stands out against
				// the colour underneath.
				pixels[y] = 0xff000000|((255-(int)(currentColor*255))*0x010101);
			} else {
				hsv[2] = currentColor;
				pixels[y] = Color.HSVToColor(hsv);
			}
		}
		bitmap.setPixels(pixels, 0, 1, 0, 0, 1, h);

		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap!=null) {
			canvas.drawBitmap(bitmap, srcRect, dstRect, null);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		srcRect = new Rect(0, 0, 1, h);
		dstRect = new Rect(0, 0, w, h);

		// A zero height leaves no bitmap, and createBitmap then returns before touching the
		// pixels.
		bitmap = h > 0 ? Bitmap.createBitmap(1, h, Bitmap.Config.ARGB_8888) : null;

		pixels = new int[h];

		createBitmap();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Stops scrolling parents from taking over the drag once it starts on the slider.
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			default:
				return true;
		}

		// The y position is clamped to the bitmap rows and divided by its height, so the value
		// runs from 0 to (h - 1) / h.
		float v = Math.max(0, Math.min(bitmap.getHeight()-1, (int)event.getY()))/((float)bitmap.getHeight());
		if (colorHsv[2]!=v) {
			colorHsv[2]=v;
			if (listener!=null) {
				listener.colorSelectedFromSettings(Color.HSVToColor(colorHsv), COLOR_FOR);
			}
			createBitmap();
			invalidate();
		}

		return true;
	}

	/**
	 * With keepValue the previous brightness survives a new hue or saturation; the listener is
	 * told about the resulting colour right away.
	 */
	public void setColor(int color, boolean keepValue, int COLOR_FOR) {
		float v=colorHsv[2];
		Color.colorToHSV(color, colorHsv);
		if (keepValue) colorHsv[2]=v;

		if (listener!=null) {
			listener.colorSelectedFromSettings(Color.HSVToColor(colorHsv), COLOR_FOR);
		}

		createBitmap();
	}

	public void setListener(OnColorSelectedListenerFromSettings listener, int COLOR_FOR) {
		this.listener=listener;
		this.COLOR_FOR=COLOR_FOR;
	}
}
