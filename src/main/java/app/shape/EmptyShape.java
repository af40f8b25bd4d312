/*
 * A Shape that has zero height, ignores resizing and draws nothing.
 */
package app.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import bounds.BoundsProvider;

public class EmptyShape implements Shape
{
	public int getHeight() { return 0; }
	public void updateSize(BoundsProvider e) {}
	public void draw(Canvas c, Paint p, int x, int y, int gap) {}
}
