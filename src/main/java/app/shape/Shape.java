/*
 * Common contract for shapes that report a height, resize from bounds and draw around a point.
 */
package app.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import bounds.BoundsProvider;

public interface Shape
{
	int getHeight(); void updateSize(BoundsProvider e); void draw(Canvas c, Paint p, int x, int y, int border);
}
