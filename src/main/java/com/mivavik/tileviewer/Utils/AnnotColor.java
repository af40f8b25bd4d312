/*
 * AnnotColor holds one colour both as a packed 32-bit ARGB int and as four separate channel
 * values, with getters and setters for each. The setters change only the field they name, so the
 * packed value and the channels can drift apart once either is set.
 */
package com.mivavik.tileviewer.Utils;

public class AnnotColor
{
	private int mInitialColor,mAlpha,mRed,mGreen,mBlue;

	public AnnotColor(int InitialColor)
	{
		// The unsigned shift keeps alpha in 0..255 even when the top bit is set: for example,
		// 0x80FF0000 yields alpha 128 and red 255.
		mAlpha = (InitialColor & 0xff000000) >>> 24;
		mRed = (InitialColor & 0x00ff0000) >> 16;
		mGreen = (InitialColor & 0x0000ff00) >> 8;
		mBlue = (InitialColor & 0x000000ff);
		mInitialColor = InitialColor;
	}
	/**
	 * The channels are stored as given, with no range check, and the packed value is not rebuilt
	 * from them.
	 */
	public AnnotColor(int Alpha,int Red,int Green,int Blue,int InitialColor)
	{
		mAlpha = Alpha;
		mRed = Red;
		mBlue = Blue;
		mGreen = Green;
		mInitialColor = InitialColor;
	}

	public int getAlpha()
	{
		return mAlpha;
	}

	public int getBlue()
	{
		 return mBlue;
	}

	public int getGreen()
	{
		 return mGreen;
	}

	public int getInitialColor()
	{
		 return mInitialColor;
	}

	public int getRed()
	{
		 return mRed;
	}

	public void setAlpha(int Alpha)
	{
		mAlpha = Alpha;
	}

	public void setBlue(int Blue)
	{
		mBlue = Blue;
	}

	public void setGreen(int Green)
	{
		mGreen = Green;
	}

	public void setInitialColor(int InitialColor)
	{
		mInitialColor = InitialColor;

	}

	public void setRed( int Red)
	{

		mRed = Red;
	}


}
