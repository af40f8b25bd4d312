package com.mivavik.tileviewer.Utils;

/**
 * Holds a color as four separate ints: alpha, red, green and blue. Each is meant to be one byte of
 * a packed ARGB int.
 */
public class MarkUpFillColor {
    int mAlpha,mBlue,mGreen,mRed;

    public MarkUpFillColor(int Intcolor){

        // alpha: ~0xffffff masks the highest byte, which is then shifted down by 24 bits
        mAlpha = (~0xffffff & Intcolor) >>> 24;

        // red: 0xff0000 masks the third byte, which is then shifted down by 16 bits
        mRed = (0xff0000 & Intcolor) >> 16;

        // green: 0xff00 masks the second byte, which is then shifted down by 8 bits
        mGreen = (0xff00 & Intcolor) >> 8;

        // blue: 0xff masks the lowest byte
        mBlue = (0xff & Intcolor);
    }

    /**
     * The parameters come in the order alpha, blue, green, red, not ARGB. Callers must pass the
     * channels in this order.
     */
    public MarkUpFillColor(int mAlpha, int mBlue, int mGreen, int mRed){
        this.mBlue  = mBlue;
        this.mGreen = mGreen;
        this.mRed   = mRed;
        this.mAlpha = mAlpha;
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

    public void setAlpha(int mAlpha) {
        this.mAlpha = mAlpha;
    }

    public void setBlue(int mBlue) {
        this.mBlue = mBlue;
    }

    public void setGreen(int mGreen) {
        this.mGreen = mGreen;
    }

    public void setRed(int mRed) {
        this.mRed = mRed;
    }
}
