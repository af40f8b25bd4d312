/*
 * Lets a shape size itself to any object that reports its current bounds.
 */
package bounds;

import android.graphics.Rect;

/** Anything that a shape can size itself to: it gives its current bounds. */
public interface BoundsProvider {
    Rect getBounds();
}
