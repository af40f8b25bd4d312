/*
 * Holds one colour as separate alpha, red, green and blue ints, plus a packed ARGB int built with
 * Color.argb. The constructors either split a packed int into channels or take alpha from another
 * instance. The setters change channels one at a time and never rebuild the packed value, so
 * getInitialColor returns whatever was set at construction or through setInitialColor.
 */
package com.mivavik.tileviewer.Viewer.androidlinedraw;

import android.graphics.Color;

public class AnnotColor {

    private int mAlpha;
    private int mRed;
    private int mGreen;
    private int mBlue;
    private int mInitialColor;

    /**
     * Stores all five values as given, with no range check and no check that mInitialColor matches
     * the channels.
     */
    public AnnotColor(int mAlpha, int mRed, int mGreen, int mBlue, int mInitialColor) {
        this.mAlpha = mAlpha;
        this.mRed = mRed;
        this.mBlue = mBlue;
        this.mGreen = mGreen;
        this.mInitialColor = mInitialColor;
    }

    /**
     * Takes red, green and blue from mColor and alpha from annotColor, so the top byte of mColor
     * is ignored. For example, 0x80112233 with a source alpha of 200 gives 200, 0x11, 0x22, 0x33.
     * annotColor must not be null.
     */
    public AnnotColor(int mColor, AnnotColor annotColor) {
        mAlpha = annotColor.getAlpha();
        mRed = (mColor & 0x00FF0000) >> 16;
        mGreen = (mColor & 0x0000FF00) >> 8;
        mBlue = (mColor & 0x000000FF);
        // The packed value is rebuilt from the channels, so it carries the borrowed alpha rather
        // than the one in mColor.
        mInitialColor = Color.argb(getAlpha(), getRed(), getGreen(), getBlue());
    }

    /**
     * A value with no alpha byte, such as 0xFF0000, yields alpha 0, red 255, green 0 and blue 0.
     */
    public AnnotColor(int mColor) {
        // The mask keeps the top byte, and >>> is an unsigned shift, so an opaque colour such as
        // 0xFF000000 gives 255 here.
        mAlpha = (mColor & 0xFF000000) >>> 24;
        // The mask clears the top byte first, so the signed shift cannot bring in sign bits.
        mRed = (mColor & 0x00FF0000) >> 16;
        mGreen = (mColor & 0x0000FF00) >> 8;
        mBlue = (mColor & 0x000000FF) >> 0;
        mInitialColor = Color.argb(getAlpha(), getRed(), getGreen(), getBlue());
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

    public int getInitialColor() {
        return mInitialColor;
    }

    public int getRed() {
        return mRed;
    }

    public void setAlpha(int mAlpha) {
        this.mAlpha = mAlpha;
    }

    public void setBlue(int mBlue) {
        this.mBlue = mBlue;
    }

    public void setGreen(int mGreen) {
        this.mGreen = mGreen;
    }

    public void setInitialColor(int mInitialColor) {
        this.mInitialColor = mInitialColor;
    }

    public void setRed(int mRed) {
        this.mRed = mRed;
    }
}
