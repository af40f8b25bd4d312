/*
 * A rectangle centred on the draw point and sized from a bounds rectangle. In fixed mode its width
 * is Integer.MAX_VALUE, so only the height follows the bounds.
 */
package app.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import bounds.BoundsProvider;

public class RectShape implements Shape
{
	private Rect bounds; private boolean fixed = false; private int width = 0, height = 0; private boolean autoUpdate = true;
	public RectShape(Rect r, boolean fixed) { this.fixed = fixed; height = r.height(); width = fixed? Integer.MAX_VALUE : r.width(); computeBounds(); }
	public int getHeight() { return height; }
	/**
	 * Centres the rect on the origin with integer halving: width 101 gives left -50 and right 50,
	 * and MAX_VALUE width gives sides at about ±1.07 billion.
	 */
	private void computeBounds() { bounds = new Rect(-width / 2, -height / 2, width / 2, height / 2); }
	public void updateSize(BoundsProvider e) { if (autoUpdate) { Rect r = e.getBounds(); height = r.height(); width = fixed? Integer.MAX_VALUE : r.width(); computeBounds(); } }
	public void draw(Canvas c, Paint p, int x, int y, int gap)
	{
		// A rect with zero height or width draws nothing; otherwise the gap pushes every side
		// outward by the same amount.
		if (!bounds.isEmpty())
			c.drawRect(bounds.left + x - gap, bounds.top + y - gap, bounds.right + x + gap, bounds.bottom + y + gap, p);
	}
}
