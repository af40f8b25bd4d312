/*
 * Hue and saturation wheel. On each size change it paints a bitmap pixel by pixel: every pixel
 * inside the inscribed circle gets its colour from colorAt, and the corners stay transparent.
 * onDraw only draws that bitmap. A touch anywhere, inside the circle or not, goes through the same
 * colorAt, so points past the rim give full saturation. The colour is sent to the listener
 * together with the colorFor tag it was registered with.
 */
package com.mivavik.tileviewer.Viewer.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.mivavik.tileviewer.Viewer.listeners.OnColorSelectedListener;

/**
 * Colour wheel of the settings popup: the angle around the centre is the hue and the distance
 * from it the saturation, at full brightness. A touch reports the colour under it.
 */
public class HSVColorWheel extends View {

	private OnColorSelectedListener listener;
	/**
	 * Passed back unchanged with every colour, so one listener can tell several wheels apart.
	 */
	private int colorFor;
	private Bitmap bitmap;
	private final float[] colorHsv = {0f, 0f, 1f};

	public HSVColorWheel(Context context) {
		super(context);
	}

	public void setListener(OnColorSelectedListener listener, int colorFor) {
		this.listener = listener;
		this.colorFor = colorFor;
	}

	/** Shows the colour's hue and saturation; the listener is not told. */
	public void setColor(int color) {
		Color.colorToHSV(color, colorHsv);
		invalidate();
	}

	private int colorAt(float x, float y, int w, int h) {
		float cx = w / 2f, cy = h / 2f, r = Math.min(cx, cy);
		float dx = x - cx, dy = y - cy;
		// Example on a 200×200 view: r is 100, a point 50 px from the centre gives saturation 0.5,
		// and any point 100 px or farther away gives 1.
		float sat = (float) Math.min(1.0, Math.sqrt(dx * dx + dy * dy) / r);
		// atan2 returns -180..180 degrees, with y growing downward. Adding 360 and keeping the
		// remainder maps this to 0..360, so -90 (straight up) becomes 270.
		float hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
		return Color.HSVToColor(new float[]{hue, sat, 1f});
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A zero or negative size would make createBitmap throw.
		if (w <= 0 || h <= 0) return;
		// Costs one HSV conversion per pixel, w×h in all, and runs again on every size change.
		bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		float r = Math.min(w, h) / 2f;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				float dx = x - w / 2f, dy = y - h / 2f;
				if (dx * dx + dy * dy <= r * r) bitmap.setPixel(x, y, colorAt(x, y, w, h));
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap != null) canvas.drawBitmap(bitmap, 0, 0, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getWidth() <= 0 || getHeight() <= 0) return false;
		// Stops a scrolling parent from taking over the drag, so moving the finger keeps picking
		// colours.
		getParent().requestDisallowInterceptTouchEvent(true);
		int color = colorAt(event.getX(), event.getY(), getWidth(), getHeight());
		Color.colorToHSV(color, colorHsv);
		if (listener != null) {
			listener.colorSelected(color, colorFor);
		}
		invalidate();
		return true;
	}
}
