/*
 * Multiplies or divides an int by a float factor and rounds, e.g. scale(3, 1.5f) gives 5.
 */
package com.mivavik.tileviewer.Viewer.geom;

public class FloatMathHelper 
{
    public static int scale(int val, float scale) {
        return (int) (val*scale + 0.5);
    }

    public static int unscale(int val, float scale) {
        return (int) (val/scale + 0.5);
    }

}
