/*
 * Animates a view's height from its value at construction to a target height. Each frame it writes
 * the interpolated height into the layout params and requests layout; willChangeBounds returning
 * true marks the bounds as changing.
 */
package com.mivavik.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResizeAnimation extends Animation
{
    /**
     * Read from getHeight() in the constructor, so the view must already be laid out; before
     * layout it is 0.
     */
    final int   startHeight;
    final int   targetHeight;
    View view;

    public ResizeAnimation(View view, int targetHeight)
    {
        this.view = view;
        this.targetHeight = targetHeight;
        startHeight = view.getHeight();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        // Linear interpolation: start 100, target 300, time 0.5 gives 200, and the cast truncates.
        int newHeight = (int) (startHeight + (targetHeight - startHeight) * interpolatedTime);
        view.getLayoutParams().height = newHeight;
        view.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight)
    {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds()
    {
        return true;
    }
}
