/*
 * A circle outline centred on the draw point, sized from the larger side of a bounds rectangle and
 * widened by a gap when drawn.
 */
package app.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import bounds.BoundsProvider;

public class CircleShape implements Shape
{
	private int radius = 200; private boolean autoSize = true;
	public CircleShape() {}
	public CircleShape(int radius) { this.radius = radius; }
	public CircleShape(Rect r) { this(radiusOf(r)); }
	public CircleShape(BoundsProvider e) { this(e.getBounds()); }
	/**
	 * Half the larger side, so a 300 by 100 rect gives radius 150 and the circle spans the longer
	 * dimension.
	 */
	public static int radiusOf(Rect r) { return Math.max(r.width(), r.height()) / 2; }
	public int getHeight() { return radius * 2; }
	public void updateSize(BoundsProvider e) { if (autoSize) radius = radiusOf(e.getBounds()); }
	public void draw(Canvas c, Paint p, int x, int y, int gap)
	{
		// A zero or negative radius draws nothing; otherwise radius 150 with gap 10 draws radius
		// 160 around (x, y).
		if (radius > 0)
			c.drawCircle(x, y, radius + gap, p);
	}
}
