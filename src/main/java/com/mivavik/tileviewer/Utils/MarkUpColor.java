/*
 * Holds one colour as three int channels with plain accessors. The constructor takes them in blue,
 * green, red order, so arguments must follow that order. No range is checked.
 */
package com.mivavik.tileviewer.Utils;

public class MarkUpColor {
    int mBlue;
    int mGreen;
    int mRed;


    public MarkUpColor(int mBlue, int mGreen, int mRed) {
        this.mBlue = mBlue;
        this.mGreen = mGreen;
        this.mRed = mRed;
    }

    public int getBlue() {
        return mBlue;
    }

    public void setBlue(int mBlue) {
        this.mBlue = mBlue;
    }

    public int getGreen() {
        return mGreen;
    }

    public void setGreen(int mGreen) {
        this.mGreen = mGreen;
    }

    public int getRed() {
        return mRed;
    }

    public void setRed(int mRed) {
        this.mRed = mRed;
    }


}
