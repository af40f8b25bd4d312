/*
 * An immutable holder of four channel values; each getter returns what the constructor got, with
 * no range check and no packing into one int.
 */
package com.mivavik.tileviewer.Utils;

/**
 * Border colour of a markup entity as four channel ints. The constructor takes them in the order
 * alpha, blue, green, red, as the markup files store them.
 */
public class MarkupEntityColor {
    private final int mAlpha, mBlue, mGreen, mRed;

    /**
     * Mind the order: blue comes before red.
     */
    public MarkupEntityColor(int alpha, int blue, int green, int red) {
        mAlpha = alpha;
        mBlue = blue;
        mGreen = green;
        mRed = red;
    }

    public int getAlpha() {
        return mAlpha;
    }

    public int getBlue() {
        return mBlue;
    }

    public int getGreen() {
        return mGreen;
    }

    public int getRed() {
        return mRed;
    }
}
